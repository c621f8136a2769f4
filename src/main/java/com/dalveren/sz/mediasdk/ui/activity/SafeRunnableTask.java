/*
 * Wraps a Runnable as a Callable<Object> for task APIs, always returning null.
 */
package com.dalveren.sz.mediasdk.ui.activity;

import java.util.concurrent.Callable;

/**
 * Runs the given runnable, printing any exception it throws.
 */
public class SafeRunnableTask implements Callable<Object> {

    public final Runnable runnable;

    /**
     * The activity argument is not stored.
     */
    public SafeRunnableTask(SSZMediaStickerDurationActivity activity, Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public Object call() throws Exception {
        // Only Exception is caught; an Error thrown by the runnable still propagates.
        try {
            runnable.run();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
