/*
 * Ends the process after the app has stayed in the background for a configured interval. On
 * background it records the time and, if the configured interval is positive, posts a kill signal
 * on the UI bus after that many seconds, then calls System.exit(0) 5 seconds later. Returning to
 * the foreground clears the time and cancels both steps.
 */
package com.dalveren.app.application.lifecycle.listeners;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.tools.helper.TimeHelper;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.lifecycle.LifecycleDispatcher;

public class SelfKillListener implements LifecycleDispatcher.LifecycleListener {

    /**
     * Zero means not in the background, and isSelfKillDue then reports not due.
     */
    public int backgroundedAt = 0;

    /**
     * Static, shared by all instances and refreshed on each background; -1 or 0 means nothing is
     * scheduled.
     */
    public static long selfKillInterval = -1;

    public Handler handler;

    public Runnable killSignalTask = new Runnable() {
        @Override
        public void run() {
            if (isSelfKillDue(SelfKillListener.this)) {
                EventBus.post("ACTIVITY_KILL_SIGNAL", new BusEvent(), EventBus.BusType.UI_BUS);
                handler.postDelayed(killTask, 5000);
            }
        }
    };

    public Runnable killTask = new Runnable() {
        @Override
        public void run() {
            if (isSelfKillDue(SelfKillListener.this)) {
                System.exit(0);
            }
        }
    };

    public SelfKillListener() {
        this.handler = new Handler(Looper.getMainLooper());
    }

    public static boolean isSelfKillDue(SelfKillListener selfKillListener) {
        // Both tasks recheck this before acting, so a foreground that lands after a task was
        // dequeued still stops the kill, since it has reset backgroundedAt to 0. Due also requires
        // more than 10 units of TimeHelper.getCurrentTime since backgrounding.
        return selfKillListener.backgroundedAt != 0 && TimeHelper.getCurrentTime() - selfKillListener.backgroundedAt > 10;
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

    @Override
    public void onAppForeground(ShopeeApplication app, Activity activity) {
        backgroundedAt = 0;
        handler.removeCallbacks(killSignalTask);
        handler.removeCallbacks(killTask);
    }

    @Override
    public void onAppBackground(ShopeeApplication app, Activity activity) {
        backgroundedAt = TimeHelper.getCurrentTime();
        selfKillInterval = app.appSession.featureConfig().selfKillInterval();
        if (selfKillInterval > 0) {
            // Example: an interval of 300 posts the signal 300000 ms after backgrounding; the exit
            // follows 5000 ms later if still due.
            handler.postDelayed(killSignalTask, selfKillInterval * 1000);
        }
    }
}
