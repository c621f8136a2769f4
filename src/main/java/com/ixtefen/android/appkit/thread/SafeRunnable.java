package com.ixtefen.android.appkit.thread;

import com.ixtefen.android.appkit.logging.Logger;

/**
 * A Runnable that can be cancelled and never throws: run() does nothing once cancelled, and an
 * exception from the work is logged instead of reaching the thread or handler that runs it. The
 * work is runSafely(), which runs the wrapped runnable unless a subclass gives its own.
 */
public class SafeRunnable implements Runnable {
    private final Runnable runnable;
    private volatile boolean cancelled;

    public SafeRunnable() {
        this(null);
    }

    public SafeRunnable(Runnable runnable) {
        this.runnable = runnable;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    @Override
    public final void run() {
        if (cancelled) {
            return;
        }
        try {
            runSafely();
        } catch (Throwable t) {
            Logger.e(t);
        }
    }

    protected void runSafely() {
        if (runnable != null) {
            runnable.run();
        }
    }
}
