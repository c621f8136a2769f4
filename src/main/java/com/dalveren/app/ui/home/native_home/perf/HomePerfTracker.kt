package com.dalveren.app.ui.home.native_home.perf

import com.dalveren.app.tracking.performance.PerformanceTrace

/**
 * Times one native home request to [url]: its [trace] is started by the caller and stopped when
 * the request succeeds or fails, with the outcome as its "result" attribute.
 */
class HomePerfTracker(val url: String, @JvmField var trace: PerformanceTrace?) {

    companion object {
        /** Times the native home engine's init, from its start to its end. */
        @JvmField
        val performanceTrace: Lazy<PerformanceTrace> = lazy {
            PerformanceTrace.Builder("native_home_engine_init")
                .setTag("NativeHome")
                .enableLogging()
                .build()
        }
    }

    fun onSuccess() {
        finish("success")
    }

    fun onFailure() {
        finish("failure")
    }

    /** Only the first outcome counts; a trace that never started is left alone. */
    private fun finish(result: String) {
        val trace = trace ?: return
        if (trace.started && !trace.stopped) {
            trace.putAttribute("result", result)
            trace.stop()
        }
    }
}
