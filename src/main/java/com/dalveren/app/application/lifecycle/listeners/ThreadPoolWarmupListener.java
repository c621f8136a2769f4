/*
 * On every app foreground submits a task that does nothing to the shared ThreadExecutors pool;
 * every other callback is empty.
 */
package com.dalveren.app.application.lifecycle.listeners;

import android.app.Activity;

import com.ixtefen.android.appkit.thread.ThreadExecutors;
import com.ixtefen.android.appkit.thread.ThreadTask;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.lifecycle.LifecycleDispatcher;

public class ThreadPoolWarmupListener implements LifecycleDispatcher.LifecycleListener{


    @Override
    public void onAppForeground(ShopeeApplication app, Activity activity) {
        ThreadExecutors threadPool = ThreadExecutors.instance;
        // an empty task, only submitted to the pool
        Runnable emptyTask = new Runnable() {
            @Override
            public void run() {
            }
        };
        ThreadTask task = new ThreadTask(emptyTask);
        // The task body is empty, so any effect comes only from the pool's executor receiving and
        // running a task at this moment.
        threadPool.pool.executor.execute(task);
    }

    /**
     * Nothing is submitted on background; only the foreground transition reaches the pool.
     */
    @Override
    public void onAppBackground(ShopeeApplication app, Activity activity) {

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
