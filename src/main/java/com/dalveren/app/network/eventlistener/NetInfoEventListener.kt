/*
 * Turns each metrics JSON delivered through `warn` into a `NetInfo` record and reports it through
 * the APM HTTP manager; `trace` payloads are dropped. The record is filled in steps. First, fields
 * are copied from the JSON. Then missing timestamps are normalised and a cached response's status
 * is patched. After that, device and app context is added: current page, time since launch,
 * power-save mode, DNS IP family, dispatcher limits and foreground state. Parsing and reporting
 * failures are swallowed, so a bad payload still yields a report made only of defaults and
 * context.
 */
package com.dalveren.app.network.eventlistener

import android.content.Context
import android.os.PowerManager
import android.os.SystemClock
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.apm.ApmManager
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.network.util.DnsServerList
import com.dalveren.app.network.util.OkHttpDispatcherConfig
import com.dalveren.app.network.util.PowerManagerHolder
import com.dalveren.luban.api.network.okhttp.data.NetInfo
import com.dalveren.luban.common.utils.launch.LaunchTimeProvider
import com.dalveren.luban.common.utils.page.PageUtils
import com.dalveren.shopeenetwork.common.MessageSink
import org.json.JSONObject

class NetInfoEventListener : MessageSink {

    /**
     * `ApmMetricsListener.onError` routes here, so error-callback payloads are not reported.
     */
    override fun trace(jsonMetrics: String) {}
    override fun warn(jsonMetrics: String) {
        // If parsing fails, `json` stays null and every JSON-derived field keeps its `NetInfo`
        // default.
        var json: JSONObject? = null
        try {
            json = JSONObject(jsonMetrics)
        } catch (e: Exception) { }

        val netInfo = NetInfo()
        if (json != null) {
            // `statusCode` and `port` default to -1 when the key is absent. Missing long or int
            // keys below yield 0, and missing strings yield empty.
            netInfo.statusCode = json.optInt("statusCode", -1)
            netInfo.port = json.optInt("remotePort", -1)
            netInfo.startTime = json.optLong("queueStartTime")
            netInfo.requestUrl = json.optString("requestURL")
            netInfo.resourceType = json.optString("resourceType")
            netInfo.requestStartTime = json.optLong("requestStartTime")
            netInfo.requestBodyStartTime = json.optLong("requestBodyStartTime")
            netInfo.requestEndTime = json.optLong("requestEndTime")
            netInfo.connectStartTime = json.optLong("connectStartTime")
            netInfo.connectEndTime = json.optLong("connectEndTime")
            netInfo.connectDuration = json.optLong("connectDuration")
            netInfo.secureConnectionStartTime = json.optLong("secureConnectionStartTime")
            netInfo.secureConnectionEndTime = json.optLong("secureConnectionEndTime")
            netInfo.sslCost = json.optLong("secureConnectDuration")
            netInfo.tcpConnectCost = json.optLong("tcpConnectCost")
            netInfo.domainLookupStartTime = json.optLong("domainLookupStartTime")
            netInfo.domainLookupEndTime = json.optLong("domainLookupEndTime")
            netInfo.dnsCost = json.optLong("domainLookupDuration")
            netInfo.queueingCost = json.optLong("queueDuration")
            netInfo.fetchStartTime = json.optLong("fetchStartTime")
            netInfo.callEndTime = json.optLong("callEndTime")
            netInfo.networkProtocolName = json.optString("networkProtocolName")
            // Records without this key are attributed to OkHttp.
            netInfo.baseNetworkFramework = json.optString("baseNetworkFramework", "OkHttp")
            netInfo.remoteIP = json.optString("remoteIP")
            netInfo.sourceID = json.optString("SourceId")
            netInfo.responseStartTime = json.optLong("responseStartTime")
            netInfo.responseBodyStartTime = json.optLong("responseBodyStartTime")
            netInfo.waitingTTFBCost = json.optLong("firstByteDuration")
            netInfo.responseEndTime = json.optLong("responseEndTime")
            netInfo.totalCost = json.optLong("taskTotalTime")
            netInfo.sentBytes = json.optLong("taskBytesSent")
            netInfo.receivedBytes = json.optLong("taskBytesReceived")
            netInfo.localCache = json.optInt("localCache")
            netInfo.reusedConnection = json.optInt("reusedConnection")
            netInfo.secureConnection = json.optInt("secureConnection")
            netInfo.retryAndFollowUpCount = json.optInt("redirectCount")
            netInfo.dnsMode = json.optString("resolutionMode","0")
            netInfo.errorCause = json.optString("errorCause")
            netInfo.errorMsg = json.optString("errorMessage")
            netInfo.errorCode = json.optInt("errorCode")
            netInfo.requestID = json.optString("requestID")
        }

        // Missing timestamps arrive as 0 and are turned into -1. For example, a `fetchStartTime`
        // of 0 becomes -1, while 1500 stays 1500. `startTime`, `requestBodyStartTime` and
        // `responseBodyStartTime` are not normalised and keep 0.
        netInfo.fetchStartTime = if (netInfo.fetchStartTime == 0L) -1 else netInfo.fetchStartTime
        netInfo.domainLookupStartTime =
                if (netInfo.domainLookupStartTime == 0L) -1 else netInfo.domainLookupStartTime
        netInfo.domainLookupEndTime =
                if (netInfo.domainLookupEndTime == 0L) -1 else netInfo.domainLookupEndTime
        netInfo.connectStartTime = if (netInfo.connectStartTime == 0L) -1 else netInfo.connectStartTime
        netInfo.connectEndTime = if (netInfo.connectEndTime == 0L) -1 else netInfo.connectEndTime
        netInfo.secureConnectionStartTime =
                if (netInfo.secureConnectionStartTime == 0L) -1 else netInfo.secureConnectionStartTime
        netInfo.secureConnectionEndTime =
                if (netInfo.secureConnectionEndTime == 0L) -1 else netInfo.secureConnectionEndTime
        netInfo.requestStartTime = if (netInfo.requestStartTime == 0L) -1 else netInfo.requestStartTime
        netInfo.requestEndTime = if (netInfo.requestEndTime == 0L) -1 else netInfo.requestEndTime
        netInfo.callEndTime = if (netInfo.callEndTime == 0L) -1 else netInfo.callEndTime
        netInfo.responseStartTime = if (netInfo.responseStartTime == 0L) -1 else netInfo.responseStartTime
        netInfo.responseEndTime = if (netInfo.responseEndTime == 0L) -1 else netInfo.responseEndTime
        // A response served from the local cache with no status code is reported as 200. For
        // example, `statusCode` -1 with `localCache` 1 becomes 200.
        if (netInfo.statusCode == -1 && netInfo.localCache == 1) {
            netInfo.statusCode = 200
        }
        netInfo.pageId = PageUtils.currentPage
        // Milliseconds of uptime elapsed since app launch.
        netInfo.sessionCost = SystemClock.uptimeMillis() - LaunchTimeProvider.launchUptimeMillis
        var powerSave : Boolean
        // The `PowerManager` is fetched once and cached in `PowerManagerHolder`. Any exception,
        // including a failed cast, reports "n".
        try{
            if (PowerManagerHolder.powerManager == null){
                PowerManagerHolder.powerManager = ShopeeApplication.get().getSystemService(Context.POWER_SERVICE) as PowerManager
            }
            powerSave = PowerManagerHolder.powerManager?.isPowerSaveMode ?: false
        }catch (e : Exception){
            Logger2.d(e)
            powerSave = false
        }
        netInfo.powerSaveMode = if (powerSave){
            "y"
        }else{
            "n"
        }

        // 标记dns配置
        var ipv4Enabled = false
        var ipv6Enabled = false
        for (dnsServer in DnsServerList.getDnsServers()) {
            if (dnsServer.contains(".")) {
                ipv4Enabled = true
            } else if (dnsServer.contains(":")) {
                ipv6Enabled = true
            }
        }
        when {
            ipv4Enabled && ipv6Enabled -> {
                netInfo.IPVersoin = 3
            }
            ipv4Enabled -> {
                netInfo.IPVersoin = 1
            }
            ipv6Enabled -> {
                netInfo.IPVersoin = 2
            }
            else -> {
                netInfo.IPVersoin = 0
            }
        }

        // Encodes the dispatcher limits as `perHost_total`. For example, 5 per host and 64 total
        // give "5_64".
        netInfo.networkFramework = OkHttpDispatcherConfig.getMaxThreadsPerHost().toString() + "_" + OkHttpDispatcherConfig.getMaxThreads()

        //app状态前后台
        val manager = ShopeeApplication.get().appSession.lifecycleManager()
        val appStatus: Int
        // 0 means the app is in the background, 1 means it is in the foreground.
        appStatus = if (manager.isInBackground) {
            0
        } else {
            1
        }
        netInfo.appStatus = appStatus

        // A null `api` skips the report. Any `Throwable` from reporting is discarded.
        try {
            ApmManager.getNetworkHttpManager().api?.reportHttpData(netInfo)
        } catch (t: Throwable) {
        }
    }
}
