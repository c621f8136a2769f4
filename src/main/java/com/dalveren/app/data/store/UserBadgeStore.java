package com.dalveren.app.data.store;

/**
 * The user badges built by UserBadgeStoreFactory. No caller reads a member of it yet, so it holds nothing.
 */
public class UserBadgeStore {
}
