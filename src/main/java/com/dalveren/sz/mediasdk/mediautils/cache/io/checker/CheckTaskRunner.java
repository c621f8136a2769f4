package com.dalveren.sz.mediasdk.mediautils.cache.io.checker;

import java.util.concurrent.Callable;

/**
 * Runs a checker's background task (such as re-extracting a cached archive) on a worker thread.
 */
public class CheckTaskRunner implements Callable<Object> {

    public final ResourceChecker checker;
    public final Runnable task;

    public CheckTaskRunner(ResourceChecker checker, Runnable task) {
        this.checker = checker;
        this.task = task;
    }

    @Override
    public Object call() {
        task.run();
        return null;
    }
}
