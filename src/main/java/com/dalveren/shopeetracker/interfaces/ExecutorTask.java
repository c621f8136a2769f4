package com.dalveren.shopeetracker.interfaces;

/** Runs the given runnable on a tracker executor, logging what it throws. */
public final class ExecutorTask implements SafeRunnable {
    private final Runnable runnable;

    public ExecutorTask(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void safeRun() {
        runnable.run();
    }
}
