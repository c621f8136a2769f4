package com.dalveren.app.util;

import com.ixtefen.android.appkit.thread.ThreadExecutors;

import java.util.concurrent.ExecutorService;

/**
 * The app's shared background pool, as the HTTP clients' dispatchers use it.
 */
public final class ThreadPoolProvider {

    private ThreadPoolProvider() {
    }

    /**
     * The app kit's cached pool; its threads are created on demand and idle ones are reused.
     */
    public static ExecutorService getExecutor() {
        return ThreadExecutors.instance.pool.executor;
    }

    /**
     * The pool that network calls run on: the same shared pool.
     */
    public static ExecutorService networkThreadPool() {
        return getExecutor();
    }
}
