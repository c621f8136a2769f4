package com.dalveren.app.util;

/**
 * The screen helper of the user graph, which the React graph hands on (ReactComponentImpl.screenHelper()).
 * No caller reads a member of it yet, so it holds nothing.
 */
public class ScreenHelper {
}
