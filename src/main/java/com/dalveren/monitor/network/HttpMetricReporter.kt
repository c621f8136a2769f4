package com.dalveren.monitor.network

import com.dalveren.monitor.network.model.CronetMetricsData
import com.dalveren.monitor.network.model.HttpMetricsData

/**
 * The tracker's network metric sink: records go to the reporter NetworkMonitorTask installs;
 * before that they are dropped.
 */
class HttpMetricReporter : NetworkMetricListener {
    override fun submitRequestRecord(cronetMetricsData: CronetMetricsData) {
        reporter?.reportCronetMetrics(cronetMetricsData)
    }

    override fun submitResponseRecord(httpMetricsData: HttpMetricsData) {
        reporter?.reportHttpMetrics(httpMetricsData)
    }

    companion object {
        @Volatile
        @JvmStatic
        var reporter: NetworkMetricsReporter? = null
    }
}
