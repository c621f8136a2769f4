/*
 * Holds one trace for the native home page's first render and ends it at most once, first adding
 * how long has passed since the recorded launch start.
 */
package com.dalveren.app.ui.home.native_home.perf

import android.os.SystemClock
import com.dalveren.app.apm.ApmManager
import com.dalveren.app.tracking.performance.PerformanceTrace
import kotlin.math.max

object NativeHomePerfTracker {
    val renderTrace = PerformanceTrace.Builder("native_home_page_render")
        .apply {
            setTag("NativeHome")
            enableLogging()
        }
        .build()

    fun stopRenderTrace() {
        val trace = renderTrace
        // A trace that never started or was already stopped is left untouched, so repeated calls
        // change nothing.
        if (!trace.started) {
            return
        }
        if (trace.stopped) {
            return
        }
        val launchStartTime = ApmManager.getLaunchManager().launchStartTime
        // A launch start of 0 or less counts as unrecorded and adds no metric; a negative
        // difference is clamped to 0.
        if (launchStartTime > 0) {
            // Time elapsed since the application's onCreate
            trace.trace?.putMetric(
                "native_home_appl_oncreate_diff",
                max(0L, SystemClock.uptimeMillis() - launchStartTime)
            )
        }
        trace.stop()
    }
}
