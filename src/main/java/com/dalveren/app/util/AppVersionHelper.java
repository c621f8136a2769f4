package com.dalveren.app.util;

/**
 * The app version helper of the user graph, which the React graph hands on (ReactComponentImpl.appVersionHelper()).
 * No caller reads a member of it yet, so it holds nothing.
 */
public class AppVersionHelper {
}
