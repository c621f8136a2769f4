/*
 * Triggers a home DSL data reload when the app returns to the foreground after having been in the
 * background, native home is enabled, and at least 600000 ms (10 minutes) of uptime separate now
 * from lastLoadUptime; all per-activity callbacks are empty.
 */
package com.dalveren.app.application.lifecycle.listeners;

import android.app.Activity;
import android.os.SystemClock;

import com.ixtefen.android.appkit.logging.Logger2;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.lifecycle.LifecycleDispatcher;
import com.dalveren.app.ui.home.native_home.configs.NativeHomeConfig;
import com.dalveren.app.ui.home.native_home.engine.DSLDataLoader;

public final class DslDataLoadListener implements LifecycleDispatcher.LifecycleListener {
    /**
     * Static and initially false, so the first foreground after process start only logs;
     * onAppBackground sets it true.
     */
    public static boolean wasInBackground = false;
    public static long lastLoadUptime = 0;
    public static final DslDataLoadListener INSTANCE = new DslDataLoadListener();

    @Override
    public void onAppForeground(ShopeeApplication app, Activity activity) {
        if (wasInBackground && NativeHomeConfig.INSTANCE.isNativeHomeEnabled()) {
            // With lastLoadUptime at its initial 0 and uptimeMillis counting from device boot, the
            // check passes whenever the device has been up at least 600000 ms.
            if (SystemClock.uptimeMillis() - lastLoadUptime >= 600000L) {
                DSLDataLoader.INSTANCE.loadNewData(null);
                Logger2.debug("DslDataListener: Data load triggered ");
            } else {
                Logger2.debug("DslDataListener: Data load not triggered for no timeout.");
            }
        } else {
            Logger2.debug("DslDataListener: onAppInForeground, wasInBackground=" + wasInBackground);
        }
    }

    @Override
    public void onAppBackground(ShopeeApplication app, Activity activity) {
        wasInBackground = true;
        Logger2.debug("DslDataListener: onAppInBackground");
    }

    @Override
    public void onActivityCreated(Activity activity) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }
}
