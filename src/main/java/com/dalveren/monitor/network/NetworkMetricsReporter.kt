package com.dalveren.monitor.network

import com.dalveren.monitor.network.model.CronetMetricsData
import com.dalveren.monitor.network.model.HttpMetricsData

/** Turns network records into tracked events. */
interface NetworkMetricsReporter {
    fun reportCronetMetrics(data: CronetMetricsData)

    fun reportHttpMetrics(data: HttpMetricsData?)
}
