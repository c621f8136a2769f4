package com.dalveren.spspdt.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared background executor for the SDK's one-off tasks.
 */
public final class TaskExecutor {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private TaskExecutor() {
    }

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
