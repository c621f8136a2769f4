package com.dalveren.app.application;

import android.app.Activity;
import android.os.Build;
import android.os.Process;
import android.os.SystemClock;

import com.dalveren.app.application.lifecycle.LifecycleDispatcher;
import com.dalveren.app.tracking.TrackingManager;

import java.util.Map;

/**
 * The app's use sessions: a session runs from the app coming to the foreground until it goes to
 * the background. It is pending from its start until report() has sent it, as an "AppSession"
 * event with its length in seconds; AppLifecycleMonitor reports it once the app has stayed in the
 * background for a while. The first session starts with the process.
 */
public class SessionTracker implements LifecycleDispatcher.LifecycleListener {

    public boolean pending = true;
    public long startedAt = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
            ? Process.getStartElapsedRealtime() : SystemClock.elapsedRealtime();
    public long endedAt;

    @Override
    public void onAppForeground(ShopeeApplication app, Activity activity) {
        if (!pending) {
            startedAt = SystemClock.elapsedRealtime();
            endedAt = 0L;
            pending = true;
        }
    }

    @Override
    public void onAppBackground(ShopeeApplication app, Activity activity) {
        endedAt = SystemClock.elapsedRealtime();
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

    /** Sends the pending session with the current user's tracking manager. */
    public void report() {
        long end = endedAt > startedAt ? endedAt : SystemClock.elapsedRealtime();
        TrackingManager trackingManager = ShopeeApplication.get().appSession.getTrackingManager();
        Map<String, Object> params = trackingManager.getDefaultParams();
        params.put("duration", (end - startedAt) / 1000L);
        trackingManager.track("AppSession", params);
        pending = false;
    }
}
