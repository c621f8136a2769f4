/*
 * Takes JSON metric strings through MessageSink and reports warn messages whose
 * queue-to-response-end time exceeds a configured threshold. warn checks a feature switch, parses
 * the JSON, refreshes the threshold from settings, builds a SlowHttp from the metrics and logs it;
 * trace ignores its input.
 */
package com.dalveren.app.network.eventlistener.monitors

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.network.util.DnsServerList
import com.dalveren.app.tracking.splogger.helper.SploggerHelper
import com.dalveren.filepreview.toJsonObj
import com.dalveren.sdk.util.GsonUtil
import com.dalveren.shopeenetwork.common.MessageSink
import org.json.JSONObject

class SlowHttpReporter : MessageSink {
    /**
     * Starts at 0; each warn call overwrites it from the settings store when one exists, otherwise
     * the last value stays.
     */
    @JvmField
    var httpTotalTimeThreshold = 0L

    override fun trace(jsonMetrics: String) {
    }

    override fun warn(jsonMetrics: String) {
        // Returns unless the lookup yields exactly true; a missing session or localeUtil gives
        // null and also returns.
        if (ShopeeApplication.get().appSession?.localeUtil?.isEnabled(
                "71298576552d282e14ecf9dc9e6a8cadabf337ba70468240ce42fbd6bc77565e",
                null
            ) != true
        ) {
            return
        }
        // A parse failure is swallowed, leaving json null so the method returns without reporting.
        var json: JSONObject? = null
        try {
            json = JSONObject(jsonMetrics)
        } catch (e: Exception) {
        }
        json ?: return

        ShopeeApplication.get().appSession.settingConfigStore()?.also {
            httpTotalTimeThreshold = it.httpTotalTimeThreshold
        }

        // Missing keys read as -1; e.g. queueStartTime 200 and responseEndTime 1500 give sum 1300,
        // reported with threshold 1000 and receiveResult 1, while a missing receiveResult reads as
        // 0 and is never reported.
        var sum = json.optLong("responseEndTime", -1) - json.optLong("queueStartTime", -1)
        if (sum > httpTotalTimeThreshold && json.optInt("receiveResult") == 1) {
            var network = SlowHttp(sum).apply {
                url = json.optString("requestURL")
                que = json.optLong("queueDuration", -1)
                dns = json.optLong("domainLookupDuration", -1)
                con = json.optLong("connectDuration", -1)
                // If both keys are missing the span is 0; if only the end is missing it is -1
                // minus the start.
                req = json.optLong("requestEndTime", -1) - json.optLong("requestStartTime", -1)
                ser = json.optLong("firstByteDuration", -1)
                res = json.optLong("responseEndTime", -1) - json.optLong("responseStartTime", -1)
                dnsIps = DnsServerList.getDnsServers()
                httpdns = json.optString("resolutionMode", "0")
                ver = json.optString("networkProtocolName")
                sumAwake = json.optLong("taskTotalTime", -1)
                recBytes = json.optLong("taskBytesReceived", -1)
                ruc = json.optLong("reusedConnection", -1)
            }

            // The whole SlowHttp, sum included, is converted by toJsonObj and logged under a fixed
            // event name.
            SploggerHelper.logBusinessEvent(
                "http slow ",
                GsonUtil.GSON.toJsonObj(network)
            )
        }
    }
}
