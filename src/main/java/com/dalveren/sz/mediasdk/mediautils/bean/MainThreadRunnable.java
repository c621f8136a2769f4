package com.dalveren.sz.mediasdk.mediautils.bean;

/**
 * Wraps a task that is posted to the main handler, so the posted object is the SDK's own and the
 * task runs when it comes up.
 */
public class MainThreadRunnable implements Runnable {

    public final Runnable task;

    public MainThreadRunnable(Runnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task != null) {
            task.run();
        }
    }
}
