package com.dalveren.navigator;

/**
 * Intent extras of the navigator.
 */
public final class NavigationConstants {
    /** The params of a navigation, or the data a page hands back, as a JSON string. */
    public static final String PUSH_DATA_KEY = "PUSH_DATA_KEY";
    /** The params used when an intent carries none. */
    public static final String DEFAULT_PARAMS = "{}";
    /** The destination that the home activity is asked to show (a Destination parcel). */
    public static final String ROUTE_KEY = "NAVIGATION_ROUTE";
    /** The route options that go with ROUTE_KEY (a RouteOptions parcel). */
    public static final String ROUTE_OPTIONS_KEY = "NAVIGATION_ROUTE_OPTIONS";

    private NavigationConstants() {
    }
}
