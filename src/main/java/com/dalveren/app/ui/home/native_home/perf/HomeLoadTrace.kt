package com.dalveren.app.ui.home.native_home.perf

import com.dalveren.app.tracking.performance.PerformanceTrace

/**
 * Times one home data load, from its creation until the last batch of components has been taken
 * ([finish], called once the whole component list is counted or the response is empty).
 */
class HomeLoadTrace(traceName: String) {
    private val trace: PerformanceTrace = PerformanceTrace.Builder(traceName)
        .setTag("NativeHome")
        .enableLogging()
        .buildAndStart()

    /** Stops the trace; later calls do nothing. */
    fun finish() {
        if (!trace.stopped) {
            trace.stop()
        }
    }
}
