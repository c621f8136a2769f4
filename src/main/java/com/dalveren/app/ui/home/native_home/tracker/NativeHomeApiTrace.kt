/*
 * Records launch timing for the native home API template fetch, tagging each log line with logTag.
 * logFetchTemplateStart must come before logFetchTemplateEnd on the same instance. The start
 * stamps fetchStartMs, reports it and opens the fetch span; the end reports its own time, logs the
 * duration, opens the map span and closes the fetch span.
 */
package com.dalveren.app.ui.home.native_home.tracker

import android.os.SystemClock
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.alpha.alphastart.aspect.AlphaLaunchTracker
import com.dalveren.app.apm.ApmManager
import com.dalveren.app.ui.setting.ForbiddenZone.fzlogger.FzLogTag

class NativeHomeApiTrace(
    val logTag: String
) {

    /**
     * -1 marks a time not yet recorded.
     */
    var homeStartMs: Long = -1L
    /** When HomepageLoader finished building the request's subscription. */
    var constructEndMs: Long = -1L
    var mapStartMs: Long = -1L
    var mapEndMs: Long = -1L
    var fetchStartMs: Long = -1L
    var fetchEndMs: Long = -1L

    /**
     * Opens the fetch span that logFetchTemplateEnd closes.
     */
    fun logFetchTemplateStart() {
        // uptimeMillis is monotonic, so durations are not affected by changes to the wall clock.
        val t = SystemClock.uptimeMillis()
        ApmManager.getLaunchManager().launchModuleApi
            ?.reportNativeHomeApiFetchTemplateStartMs(t)
        Logger2.log("$logTag fetch template start at $t")
        fetchStartMs = t
        AlphaLaunchTracker.trackStart(
            "Native_Home_Api_Fetch",
            "com/dalveren/app/ui/home/native_home/tracker/NativeHomeApiTrace#logFetchTemplateStart"
        )
    }

    fun logFetchTemplateEnd() {
        val t = SystemClock.uptimeMillis()
        ApmManager.getLaunchManager().launchModuleApi
            ?.reportNativeHomeApiFetchTemplateEndMs(t)
        // A start of 1000 and an end of 1250 give 250; if start was never called, fetchStartMs is
        // still -1 and the duration is logged as -1.
        val costMs = if (fetchStartMs > 0L) t - fetchStartMs else -1L
        Logger2.log("$logTag fetch template end at $t, duration=$costMs")
        // The performance-tagged message is only built, not written out
        val performanceTag = FzLogTag.PERFORMANCE
        val performanceMessage = "$logTag fetch template end at $t, duration=$costMs"
        fetchEndMs = t
        AlphaLaunchTracker.trackStart(
            "Native_Home_Api_Map",
            "com/dalveren/app/ui/home/native_home/tracker/NativeHomeApiTrace#alphaNativeHomeApiMapStart"
        )
        AlphaLaunchTracker.trackEnd(
            "Native_Home_Api_Fetch",
            "com/dalveren/app/ui/home/native_home/tracker/NativeHomeApiTrace#logFetchTemplateEnd"
        )
    }
}
