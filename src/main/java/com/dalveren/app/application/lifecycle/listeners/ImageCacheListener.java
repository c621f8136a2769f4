package com.dalveren.app.application.lifecycle.listeners;

import android.app.Activity;

import com.bumptech.glide.Glide;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.lifecycle.LifecycleDispatcher;

/**
 * Frees the image memory cache when the app goes to the background; images are loaded again from
 * the disk cache on return.
 */
public class ImageCacheListener implements LifecycleDispatcher.LifecycleListener {

    @Override
    public void onAppForeground(ShopeeApplication app, Activity activity) {
    }

    @Override
    public void onAppBackground(ShopeeApplication app, Activity activity) {
        Glide.get(app).clearMemory();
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
