/*
 * Initializes the crash reporter with the application, then installs CrashHandler as the
 * process-wide default handler for uncaught exceptions.
 */
package com.dalveren.app.application.shopeetask;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.util.CrashHandler;
import com.dalveren.app.util.CrashReporter;

public class UncaughtHandlerTask extends ApplicationTask {

    public UncaughtHandlerTask(final String taskName, final boolean streamTask, final ShopeeApplication context) {
        super(taskName, streamTask, context);
    }

    @Override
    public void execute(final String arg) {
        CrashReporter.instance.init(application);

        // This replaces any default handler installed earlier.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
    }
}
