package com.dalveren.app.application.lifecycle.listeners;

import android.app.Activity;

import com.facebook.react.ReactInstanceManager;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.lifecycle.LifecycleDispatcher;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.react.sdk.activity.ActivityHolder;

/**
 * Tells the React host when an activity that hosts React pages is destroyed, so that React drops
 * it as its current activity. Resumes reach React through ActivityLifecycleTracker.
 */
public class ReactHostListener implements LifecycleDispatcher.LifecycleListener {

    @Override
    public void onAppForeground(ShopeeApplication app, Activity activity) {
    }

    @Override
    public void onAppBackground(ShopeeApplication app, Activity activity) {
    }

    @Override
    public void onActivityCreated(Activity activity) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity instanceof ActivityHolder) {
            ReactInstanceManager reactInstanceManager = ReactApplication.get().component.getReactInstanceManager();
            // onHostDestroy acts only when this activity is React's current one.
            if (reactInstanceManager != null) {
                reactInstanceManager.onHostDestroy(activity);
            }
        }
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
