/*
 * Reports network timing metrics to the tracker only while the strategy registered for event type
 * 3 exists and is enabled. Raw records given to reportCronetMetrics must also pass a skip check, a
 * sampling check and a URL pattern match. They are then converted and handed to reportHttpMetrics,
 * which queues tracking on the data-service executor.
 */
package com.dalveren.monitor.network

import com.dalveren.monitor.network.model.CronetMetricsData
import com.dalveren.monitor.network.model.HttpMetricAction
import com.dalveren.monitor.network.model.HttpMetricsData
import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.shopeetracker.manager.ExecutorsManager
import com.dalveren.shopeetracker.strategy.EventTypeStrategyManager
import com.dalveren.shopeetracker.utils.HttpMetricUtils

class TrackerNetworkMetricsReporter : NetworkMetricsReporter {

    override fun reportCronetMetrics(data: CronetMetricsData) {
        // Event type 3 is the HTTP metric event
        val strategy = EventTypeStrategyManager.dic[3]
        if (strategy != null && strategy.enable) {
            if (HttpMetricUtils.shouldSkip()) {
                return
            }
            if (!HttpMetricUtils.isHitHttpSamplingRate()) {
                return
            }
            // A null URL is matched as an empty string rather than rejected outright.
            if (!HttpMetricUtils.isPatternMatch(data.requestURL ?: "")) {
                return
            }
            reportHttpMetrics(HttpMetricUtils.convertCronetToHttp(data))
        }
    }

    override fun reportHttpMetrics(data: HttpMetricsData?) {
        if (data == null) {
            return
        }
        // Checked again because reportHttpMetrics is public and can be called without going
        // through the filters above.
        val strategy = EventTypeStrategyManager.dic[3]
        if (strategy != null && strategy.enable) {
            // Building and tracking the action happen on the executor, so this method returns
            // before either is done.
            ExecutorsManager.dataService.execute {
                ShopeeTracker.getInstance().track(HttpMetricAction(data))
            }
        }
    }
}
