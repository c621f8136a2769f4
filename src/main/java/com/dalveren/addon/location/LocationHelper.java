package com.dalveren.addon.location;

/**
 * The location helper of the user graph, which the React graph hands on (ReactComponentImpl.locationHelper()).
 * No caller reads a member of it yet, so it holds nothing.
 */
public class LocationHelper {
}
