package com.dalveren.shopeetracker.interfaces;

/** A Runnable whose failures are logged instead of killing the executor thread. */
public interface SafeRunnable extends Runnable {
    void safeRun() throws Exception;

    @Override
    default void run() {
        SafeRunnableDefaults.run(this);
    }
}
