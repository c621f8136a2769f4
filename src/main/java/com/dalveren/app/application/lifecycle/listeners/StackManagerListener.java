package com.dalveren.app.application.lifecycle.listeners;

import android.app.Activity;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.lifecycle.LifecycleDispatcher;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app's activities in the order they were created, the newest last; a destroyed
 * activity leaves the stack.
 */
public class StackManagerListener implements LifecycleDispatcher.LifecycleListener {

    public final List<WeakReference<Activity>> stack = new ArrayList<>();

    /**
     * The newest activity still alive, or null.
     */
    public Activity getTopActivity() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity activity = stack.get(i).get();
            if (activity != null) {
                return activity;
            }
        }
        return null;
    }

    @Override
    public void onAppForeground(ShopeeApplication app, Activity activity) {
    }

    @Override
    public void onAppBackground(ShopeeApplication app, Activity activity) {
    }

    @Override
    public void onActivityCreated(Activity activity) {
        stack.add(new WeakReference<>(activity));
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity entry = stack.get(i).get();
            if (entry == null || entry == activity) {
                stack.remove(i);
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
