package com.dalveren.addon.location;

/**
 * The location permission check of the user graph (AppUserComponentImpl.locationPermissionCheckerProvider).
 * No caller reads a member of it yet, so it holds nothing.
 */
public class LocationPermissionChecker {
}
