package com.dalveren.app.ui.home.native_home.perf

/**
 * The timings that the native home reports.
 */
enum class PerfMetricType {
    RENDER_DELAY,
    APP_START_DELAY,
    FETCH_DURATION,
    JSON_PARSE,
    TEMPLATE_DURATION
}
