package com.dalveren.app.ui.home.native_home.compzip;

/**
 * The comp zip manager of the user graph, which the React graph hands on (ReactComponentImpl.compZipManager()).
 * No caller reads a member of it yet, so it holds nothing.
 */
public class CompZipManager {
}
