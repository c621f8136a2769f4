package com.dalveren.app.ui.home.native_home.perf

/**
 * Each entry is a Lazy wrapping an enum constant, so callers read it through value.
 */
object PerfMetricKeys {
    val renderDelayMetric = lazy { PerfMetricType.RENDER_DELAY }

    val appStartDelayMetric = lazy { PerfMetricType.APP_START_DELAY }

    val fetchDurationMetric = lazy { PerfMetricType.FETCH_DURATION }

    val jsonParseMetric = lazy { PerfMetricType.JSON_PARSE }

    val templateDurationMetric = lazy { PerfMetricType.TEMPLATE_DURATION }
}
