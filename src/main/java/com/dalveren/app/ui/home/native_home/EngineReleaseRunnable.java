/*
 * Runnable that reads the engine held in DSLDataLoader.tangramHolder. When that engine and its
 * home layout both exist, it scrolls the layout to the discover card; otherwise it does nothing.
 */
package com.dalveren.app.ui.home.native_home;

import com.dalveren.app.ui.home.native_home.engine.DSLDataLoader;
import com.dalveren.app.ui.home.native_home.engine.NativeHomeEngine;

public final class EngineReleaseRunnable implements Runnable {
    public static final EngineReleaseRunnable instance = new EngineReleaseRunnable();

    @Override
    public final void run() {
        DSLDataLoader loader = DSLDataLoader.INSTANCE;
        NativeHomeEngine nativeHomeEngine = DSLDataLoader.tangramHolder;
        if (nativeHomeEngine != null && nativeHomeEngine.homeLinearLayout != null) {
            nativeHomeEngine.homeLinearLayout.scrollToDiscoverCard();
        }
    }
}
