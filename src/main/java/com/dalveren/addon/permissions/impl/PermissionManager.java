package com.dalveren.addon.permissions.impl;

/**
 * The permission manager of the user graph, which the React graph hands on (ReactComponentImpl.permissionManager()).
 * No caller reads a member of it yet, so it holds nothing.
 */
public class PermissionManager {
}
