/*
 * Listens for Cronet metrics and only writes them to the log. `onInfo` includes the JSON payload
 * in the message, while `onError` logs a fixed message without it.
 */
package com.dalveren.app.network.cronet.event

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.cronet.service.CronetLogListener

class PerfSdkMetricsListener : CronetLogListener {
    override fun onInfo(jsonMetrics: String) {
        Logger2.b(" register PerfSDK onRequestFinished netWorkMetrics :  $jsonMetrics")
    }

    override fun onError(jsonMetrics: String) {
        Logger2.b(" register PerfSDK onRequestStart netWorkMetrics :  ")
    }
}
