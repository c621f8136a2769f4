/*
 * Global mutable tracking switch, false until some code sets it.
 */
package com.dalveren.app.ui.home.native_home.tracker;

public final class TrackerFlags {
    public static boolean enabled = false;
}
