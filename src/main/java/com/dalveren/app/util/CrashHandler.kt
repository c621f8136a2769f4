/*
 * Installed as an uncaught-exception handler, it filters crashes before the previous default
 * handler sees them. Finalizer watchdog timeouts on pre-M devices are dropped, and assertion
 * errors are reported and trigger a restart dialog. Everything else goes to the handler captured
 * at construction.
 */
package com.dalveren.app.util

import android.os.Build
import com.ixtefen.android.appkit.manager.BBCurrentActivityManager
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.react.ReactExceptionHandler
import java.util.concurrent.TimeoutException

class CrashHandler : Thread.UncaughtExceptionHandler {

    /**
     * Captured when the instance is created, so it must be constructed before being installed as
     * the default, or it would capture itself.
     */
    val defaultHandler: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()

    override fun uncaughtException(thread: Thread, ex: Throwable) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M &&
                thread.name == "FinalizerWatchdogDaemon" &&
                ex is TimeoutException
        ) {
            // Swallow finalizer watchdog timeouts on pre-M devices
        } else if (ex is AssertionError) {
            // Assertion errors never reach the default handler, so the process is not ended by it
            // here; the dialog gets the current activity, which may be null.
            ShopeeApplication.get()
                    .component
                    .crashReporter().report(ex, null)

            val activityRef = BBCurrentActivityManager.getInstance().currentActivityRef
            val activity = activityRef?.get()
            ReactExceptionHandler.showRestartDialog(activity)

        } else {
            defaultHandler?.uncaughtException(thread, ex)
        }
    }
}
