package com.dalveren.design.statusbar;

/**
 * The status bar height in pixels once it has been measured; -1 until then.
 */
public final class StatusBarHeightCache {
    public static volatile int cachedHeight = -1;

    private StatusBarHeightCache() {
    }
}
