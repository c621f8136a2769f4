package com.dalveren.app.util

import com.dalveren.alpha.shopeetask.TaskProcessRunner
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.application.shopeetask.LaunchConfig
import com.dalveren.app.tracking.splogger.helper.SploggerHelper
import com.dalveren.app.ui.home.native_home.engine.HomeFeatureFlags

class CrashReportingExceptionHandler : Thread.UncaughtExceptionHandler {

    // handler that was installed before this one; it still receives every crash
    private val defaultHandler: Thread.UncaughtExceptionHandler? =
        Thread.getDefaultUncaughtExceptionHandler()

    /**
     * The inner catch keeps a failure in flag writes or logging from stopping the crash being
     * forwarded; the finally forwards it even if an Error escapes.
     */
    override fun uncaughtException(t: Thread, e: Throwable) {
        try {
            try {
                // commit() writes synchronously, needed because the process is about to die before
                // an asynchronous write could finish.
                if (HomeFeatureFlags.enabled) {
                    //turn off native home when crashed
                    ShopeeApplication.getPreferences("native_home_page").edit()
                        .putBoolean("enable_native_home_page", false).commit()
                }

                //turn off launch framework when crashed while tasks are running
                if (TaskProcessRunner.isRunning) {
                    LaunchConfig
                        .getInstance(ShopeeApplication.get()).isNeedStartLaunchFramework = false
                }
                //log the crash with SPLogger
                SploggerHelper.logAcrException(e)
            } catch (e2: Exception) {
                e2.printStackTrace()
            }
        } finally {
            defaultHandler?.uncaughtException(t, e)
        }
    }

}
