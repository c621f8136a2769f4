/*
 * Holds one global mutable switch, which is false until something sets it.
 */
package com.dalveren.app.ui.home.native_home.engine;

public final class HomeFeatureFlags {
    public static boolean enabled;
}
