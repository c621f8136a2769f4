package com.ixtefen.android.appkit.thread;

/**
 * A task for the app kit's executors: runs the runnable it wraps.
 */
public class ThreadTask implements Runnable {
    private final Runnable runnable;

    public ThreadTask(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        runnable.run();
    }
}
