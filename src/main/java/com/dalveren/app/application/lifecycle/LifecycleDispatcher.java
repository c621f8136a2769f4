/*
 * Fans Android activity lifecycle callbacks out to an ordered list of listeners and derives app
 * foreground and background events from them. A started-activity count kept on the
 * LifecycleHandler turns the first start into onAppForeground and the stop that returns it to zero
 * into onAppBackground. Each of these is sent to every listener before the per-activity callback.
 * Delivery follows list order, which the constructor fixes.
 */
package com.dalveren.app.application.lifecycle;

import android.app.Activity;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.lifecycle.listeners.ActivityRegistry;
import com.dalveren.app.application.lifecycle.listeners.ActivityTimingListener;
import com.dalveren.app.application.lifecycle.listeners.AppLifecycleMonitor;
import com.dalveren.app.application.lifecycle.listeners.DslDataLoadListener;
import com.dalveren.app.application.lifecycle.listeners.HeartbeatListener;
import com.dalveren.app.application.lifecycle.listeners.ImageCacheListener;
import com.dalveren.app.application.lifecycle.listeners.PushTokenListener;
import com.dalveren.app.application.lifecycle.listeners.ReactHostListener;
import com.dalveren.app.application.lifecycle.listeners.SelfKillListener;
import com.dalveren.app.application.lifecycle.listeners.StackManagerListener;
import com.dalveren.app.application.lifecycle.listeners.ThreadPoolWarmupListener;
import com.dalveren.app.manager.image.screenshot.ScreenshotObserver;
import com.dalveren.app.pushnotification.OppoBadgeLifecycleCallback;

import java.util.ArrayList;
import java.util.List;

public class LifecycleDispatcher {
    public final LifecycleHandler counterHandler;
    public final List<LifecycleListener> listeners;
    public final ShopeeApplication app;
    /**
     * Held directly, besides its list entry, so postponeNextHeartbeat can reach its flag.
     */
    public HeartbeatListener heartbeatListener;
    /**
     * True until the first activity start, and true again whenever the started count returns to
     * zero.
     */
    public boolean inBackground = true;

    public LifecycleDispatcher(final ShopeeApplication app) {
        this.app = app;
        // The handler stores this dispatcher, so counterHandler.dispatcher below is this object
        // and its listeners and app are the ones here.
        this.counterHandler = new LifecycleHandler(this);

        this.listeners = new ArrayList<>();
        this.listeners.add(this.heartbeatListener = new HeartbeatListener());
        this.listeners.add(new ReactHostListener());
        this.listeners.add(new SelfKillListener());
        this.listeners.add(new AppLifecycleMonitor());
        this.listeners.add(new PushTokenListener());
        this.listeners.add(new ThreadPoolWarmupListener());
        this.listeners.add(new ScreenshotObserver(app.appSession.getScreenshotProvider()));
        this.listeners.add(new OppoBadgeLifecycleCallback());
        // StackManagerListener is registered only when the feature config enables it.
        if (app.appSession.featureConfig().enableStackManager()) {
            this.listeners.add(new StackManagerListener());
        }
        this.listeners.add(DslDataLoadListener.INSTANCE);
        this.listeners.add(new ImageCacheListener());
        this.listeners.add(ActivityRegistry.Companion.getInstance());
        this.listeners.add(new ActivityTimingListener());
    }

    public void dispatchActivityCreated(Activity activity) {
        for (LifecycleDispatcher.LifecycleListener l : this.listeners)
            l.onActivityCreated(activity);
    }

    public void dispatchActivityDestroyed(Activity activity) {
        for (LifecycleDispatcher.LifecycleListener l : this.listeners)
            l.onActivityDestroyed(activity);
    }

    public void dispatchActivityPaused(Activity activity) {
        for (LifecycleDispatcher.LifecycleListener l : this.listeners)
            l.onActivityPaused(activity);
    }

    public void dispatchActivityResumed(Activity activity) {
        for (LifecycleDispatcher.LifecycleListener l : this.listeners)
            l.onActivityResumed(activity);
    }

    public void dispatchActivityStarted(Activity activity) {
        // Example: starting A then B fires onAppForeground once, for A; B only raises the count
        // from 1 to 2.
        if (this.counterHandler.startedCount == 0) {
            this.counterHandler.dispatcher.inBackground = false;
            for (LifecycleDispatcher.LifecycleListener tmp : this.counterHandler.dispatcher.listeners) {
                tmp.onAppForeground(this.counterHandler.dispatcher.app, activity);
            }
        }

        this.counterHandler.startedCount++;

        for (LifecycleDispatcher.LifecycleListener l : this.listeners) {
            l.onActivityStarted(activity);
        }
    }

    public void dispatchActivityStopped(Activity activity) {
        // Decremented before the check so the last stop reads zero; after A and B start, stopping
        // A leaves 1 and fires nothing, while stopping B leaves 0 and fires onAppBackground with
        // B.
        this.counterHandler.startedCount--;
        if (this.counterHandler.startedCount == 0) {
            this.counterHandler.dispatcher.inBackground = true;
            for (LifecycleDispatcher.LifecycleListener tmp : this.counterHandler.dispatcher.listeners) {
                tmp.onAppBackground(this.counterHandler.dispatcher.app, activity);
            }
        }

        for (LifecycleDispatcher.LifecycleListener l : this.listeners) {
            l.onActivityStopped(activity);
        }
    }

    /**
     * Null is ignored; others are appended after the built-in listeners, and adding one instance
     * twice makes it receive each callback twice.
     */
    public void addListener(LifecycleDispatcher.LifecycleListener listener) {
        if (listener != null) {
            this.listeners.add(listener);
        }
    }

    /**
     * Sets a one-shot flag that HeartbeatListener reads on the next app background to use a 60000
     * ms delay, after which it clears the flag.
     */
    public void postponeNextHeartbeat() {
        this.heartbeatListener.postponeNext = true;
    }

    /**
     * Implementers must provide all eight callbacks; the two app-level ones also get the activity
     * whose start or stop caused the transition.
     */
    public interface LifecycleListener {
        void onAppForeground(final ShopeeApplication app, Activity activity);

        void onAppBackground(final ShopeeApplication app, Activity activity);

        void onActivityCreated(Activity activity);

        void onActivityDestroyed(Activity activity);

        void onActivityPaused(Activity activity);

        void onActivityResumed(Activity activity);

        void onActivityStarted(Activity activity);

        void onActivityStopped(Activity activity);
    }
}
