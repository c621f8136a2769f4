/*
 * Thread-pool task body that preloads the bottom tabs when the tab manager is enabled. It keeps no
 * state, so the shared INSTANCE can be reused.
 */
package com.dalveren.app.ui.home.native_home.engine;

import com.dalveren.app.ui.home.native_home.dynamic.tabmanager.BottomTabManager;
import com.dalveren.threadpool.TaskBody;

import kotlin.Unit;

public final class RefreshTabTask<T> implements TaskBody<Object> {
    public static final RefreshTabTask INSTANCE = new RefreshTabTask<>();

    @Override
    public final Object onDoTask() {
        // Exceptions from the check or the preload are swallowed, and Unit is returned either way.
        try {
            if (BottomTabManager.INSTANCE.isEnabled()) {
                BottomTabManager.INSTANCE.preloadTabs();
            }
        } catch (Exception unused) {
        }
        return Unit.INSTANCE;
    }
}
