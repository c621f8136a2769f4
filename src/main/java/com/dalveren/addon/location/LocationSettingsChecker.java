package com.dalveren.addon.location;

/**
 * The location settings check of the user graph (AppUserComponentImpl.locationSettingsCheckerProvider).
 * No caller reads a member of it yet, so it holds nothing.
 */
public class LocationSettingsChecker {
}
