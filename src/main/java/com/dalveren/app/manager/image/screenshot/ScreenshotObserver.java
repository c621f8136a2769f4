package com.dalveren.app.manager.image.screenshot;

import android.app.Activity;

import com.dalveren.addon.screenshot.ScreenshotProvider;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.lifecycle.LifecycleDispatcher;

/**
 * Watches for screenshots only while the app is in the foreground: the provider's observer is
 * detached when the app goes to the background and attached again, for the listeners it kept,
 * when the app comes back.
 */
public class ScreenshotObserver implements LifecycleDispatcher.LifecycleListener {

    public final ScreenshotProvider provider;

    public ScreenshotObserver(ScreenshotProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onAppForeground(ShopeeApplication app, Activity activity) {
        if (provider != null) {
            provider.reregisterObserver();
        }
    }

    @Override
    public void onAppBackground(ShopeeApplication app, Activity activity) {
        if (provider != null) {
            provider.forceUnregister();
        }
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
