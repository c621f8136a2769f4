/*
 * Keeps up to 30 event keys with Long values and evicts the least recently used entry when full.
 */
package com.dalveren.app.ui.home.native_home.tracker;

import android.util.LruCache;

public final class RecentEventCache {
    public static final RecentEventCache instance = new RecentEventCache();
    public static final LruCache<String, Long> recentEvents = new LruCache<>(30);
}
