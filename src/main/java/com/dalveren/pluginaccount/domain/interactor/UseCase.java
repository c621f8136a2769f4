/*
 * Base for background jobs: execute() submits the instance to BackgroundExecutor under its tag,
 * and run() calls doWork(), catching any Throwable so that a failure is logged and printed instead
 * of escaping the worker thread.
 */
package com.dalveren.pluginaccount.domain.interactor;

import org.androidannotations.api.BackgroundExecutor;

import java.io.IOException;

public abstract class UseCase implements Runnable {
    @Override
    public void run() {
        try {
            doWork();
        } catch (Throwable throwable) {
            com.ixtefen.android.appkit.logging.Logger2.d(throwable);
            throwable.printStackTrace();
        }
    }

    public abstract void doWork() throws IOException;

    public abstract String getTag();

    public final void execute() {
        // Runs with no delay, and every use case shares the serial "use_case", which
        // BackgroundExecutor uses to run such tasks one after another.
        BackgroundExecutor.execute(this, getTag(), 0L, "use_case");
    }
}
