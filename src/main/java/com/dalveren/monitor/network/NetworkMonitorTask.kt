package com.dalveren.monitor.network

/** Starts network monitoring: from now on submitted metrics are reported to the tracker. */
class NetworkMonitorTask : Runnable {
    override fun run() {
        if (HttpMetricReporter.reporter == null) {
            HttpMetricReporter.reporter = TrackerNetworkMetricsReporter()
        }
    }
}
