/*
 * Parses each completed-request metrics JSON from Cronet into `CronetMetricsData` and submits it
 * to the tracker's performance recorder. Error callbacks are only logged.
 */
package com.dalveren.app.network.cronet.event

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.cronet.service.CronetLogListener
import com.dalveren.monitor.network.model.CronetMetricsData
import com.dalveren.shopeetracker.TrackerFactory
import com.dalveren.shopeetracker.utils.GsonUtils

class TrackerMetricsListener : CronetLogListener {
    override fun onInfo(jsonMetrics: String) {
        Logger2.b(" registerTracker onRequestFinished netWorkMetrics :  $jsonMetrics")
        // Gson throws on malformed JSON, so a bad payload escapes this callback before anything is
        // submitted.
        val data = GsonUtils.gson.fromJson(jsonMetrics, CronetMetricsData::class.java)
        val trackerNetPerformance = TrackerFactory.getPerformance()
        trackerNetPerformance.submitRequestRecord(data)
    }

    override fun onError(jsonMetrics: String) {
        Logger2.b(" registerTracker onRequestStart netWorkMetrics :  ")
    }
}
