/*
 * Runs a network sync a few seconds after the app goes to the background and a network reconnect
 * when it comes back. On background it posts itself on the main looper with a delay, and run then
 * submits NetworkSyncTask to the shared pool. A foreground first cancels the pending run and then
 * submits NetworkConnectTask.
 */
package com.dalveren.app.application.lifecycle.listeners;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ixtefen.android.appkit.thread.ThreadExecutors;
import com.ixtefen.android.appkit.thread.ThreadTask;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.lifecycle.LifecycleDispatcher;
import com.dalveren.app.util.product.ProductUploadItem;

public class HeartbeatListener implements LifecycleDispatcher.LifecycleListener, Runnable {
    public Handler handler;
    /**
     * Gates run: true from onAppBackground until onAppForeground, so a run that still fires after
     * the app returned does nothing.
     */
    public boolean isActive = true;
    public boolean postponeNext = false;

    public HeartbeatListener() {
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void run() {
        if (!isActive) {
            return;
        }
        ThreadExecutors threadPool = ThreadExecutors.instance;
        ThreadTask task = new ThreadTask(new NetworkSyncTask(this));
        threadPool.pool.executor.execute(task);
    }

    @Override
    public void onActivityCreated(Activity activity) {
        // Do nothing
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Do nothing
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Do nothing
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Do nothing
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Do nothing
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Do nothing
    }

    @Override
    public void onAppForeground(final ShopeeApplication app, Activity activity) {
        isActive = false;
        handler.removeCallbacks(this);
        ThreadExecutors threadPool = ThreadExecutors.instance;
        ThreadTask task = new ThreadTask(new NetworkConnectTask(this));
        threadPool.pool.executor.execute(task);
    }

    @Override
    public void onAppBackground(final ShopeeApplication app, Activity activity) {
        isActive = true;

        // Default delay is 3000 ms; an upload item with status 1 or a pending postponeNext raises
        // it to 60000 ms, and an exception while reading the upload keeps 3000 ms.
        int delay = 3 * 1000;

        try {
            ProductUploadItem uploadItem = app.appSession.getProductUploader().getCurrentItem();
            if (uploadItem != null) {
                if (uploadItem.status == 1) {
                    delay = 60 * 1000;
                }
            }
        } catch (Exception e) {
            // keep the default delay
        }

        if (postponeNext) {
            // One-shot: cleared here, so after a postponed 60000 ms run the next background falls
            // back to 3000 ms unless postponed again.
            postponeNext = false;
            delay = 60 * 1000;
        }


        handler.postDelayed(this, delay);
    }
}
