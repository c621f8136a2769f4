package com.dalveren.app.ui.home.native_home.perf

import com.dalveren.app.tracking.performance.PerformanceTrace

/**
 * Each entry is a Lazy wrapping an enum constant, so callers read it through value.
 */
object PerfMetricKeys {
    val renderDelayMetric = lazy { PerfMetricType.RENDER_DELAY }

    val appStartDelayMetric = lazy { PerfMetricType.APP_START_DELAY }

    val fetchDurationMetric = lazy { PerfMetricType.FETCH_DURATION }

    val jsonParseMetric = lazy { PerfMetricType.JSON_PARSE }

    val templateDurationMetric = lazy { PerfMetricType.TEMPLATE_DURATION }

    /** The trace of the native home's first render, started once from HomeActivity's onCreate. */
    @JvmField
    val nativeHomePageRenderTrace: Lazy<PerformanceTrace> = lazy { NativeHomePerfTracker.renderTrace }

    /** The trace of the home data load that runs when the DSL cache misses. */
    @JvmField
    val dslDataLoadTrace: Lazy<PerformanceTrace> = lazy {
        PerformanceTrace.Builder("native_home_dsl_data_load")
            .setTag("NativeHome")
            .enableLogging()
            .build()
    }
}
