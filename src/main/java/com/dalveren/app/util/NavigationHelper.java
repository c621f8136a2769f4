package com.dalveren.app.util;

/**
 * The navigation helper of the user graph, which the React graph hands on (ReactComponentImpl.navigationHelper()).
 * No caller reads a member of it yet, so it holds nothing.
 */
public class NavigationHelper {
}
