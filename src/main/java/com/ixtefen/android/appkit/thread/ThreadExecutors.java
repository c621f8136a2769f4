package com.ixtefen.android.appkit.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app kit's background executors: pool runs short tasks, such as a finished download's callback, off the
 * thread that received them.
 */
public final class ThreadExecutors {
    public static final ThreadExecutors instance = new ThreadExecutors();

    public final Pool pool = new Pool(Executors.newCachedThreadPool());

    private ThreadExecutors() {
    }

    public static final class Pool {
        public final ExecutorService executor;

        Pool(ExecutorService executor) {
            this.executor = executor;
        }
    }
}
