/*
 * Turns TCP callbacks into two kinds of reports: one per connection attempt and one per
 * request/response pair. onNewConnection opens a TcpConnection record, and onConnected or
 * onConnectionError fill in and report it. A record still held when the next connection starts is
 * reported as pending. onRequest caches a filled TcpInfo in TcpRequestManager under its request
 * id, and onResponse merges the response into it, computes timing, reports a copy and removes the
 * entry. currentConnection and connected are mutable state shared by all these callbacks.
 */
package com.dalveren.luban.module.tcp.business

import com.dalveren.luban.api.network.tcp.TcpEventListenerApi
import com.dalveren.luban.api.network.tcp.TcpError
import com.dalveren.luban.api.network.tcp.TcpInfoBuilder
import com.dalveren.luban.base.logger.LubanLogger
import com.dalveren.luban.common.foreground.AppForegroundMgr
import com.dalveren.luban.common.utils.net.NetUtils
import com.dalveren.luban.common.utils.page.PageUtils
import com.dalveren.luban.module.ModuleGlobals
import com.dalveren.luban.module.tcp.data.TcpConnection
import com.dalveren.luban.module.tcp.data.TcpConnectionPb
import com.dalveren.luban.module.tcp.data.TcpInfo
import com.dalveren.luban.module.tcp.data.TcpPbInfo
import com.dalveren.luban.report.reporter_pb.PbReporter

object TcpEventListener : TcpEventListenerApi {

    /**
     * Null before the first connection and after an error; fillExtraInfo reads its UUID.
     */
    internal var currentConnection: TcpConnection? = null
    /**
     * Read by onConnectionError to tell a failure while connecting from one after onConnected.
     */
    var connected = false

    override fun onNewConnection(id: String, host: String, port: Int) {
        LubanLogger.debug("TCP_TcpEventListener", "onNewConnection, id:$id, host:$host, port:$port")
        // a previous connection that never finished is reported before being replaced
        currentConnection?.apply {
            errorCode = -101
            errorCause = "pending connect"
            PbReporter.report(
                    TcpConnectionPb(this),
                    ModuleGlobals.toggleOn,
                    ModuleGlobals.sampleRate
            )
        }
        // networkType stores the ordinal of the connectivity state, so its meaning depends on that
        // enum's declaration order.
        currentConnection = TcpConnection(
                connectionId = id,
                host = host,
                port = port,
                startTime = System.currentTimeMillis(),
                networkType = NetUtils.getConnectivityState().ordinal
        )
        // Resets the flag for the new attempt.
        connected = false
    }

    override fun onResponse(requestId: String, info: TcpInfoBuilder) {
        LubanLogger.debug("TCP_TcpEventListener", "onResponse: requestid = $requestId, info = $info")
        val requestManager = TcpRequestManager.instance

        val call = requestManager.cache.get(requestId)

        if (null == call) {
            LubanLogger.warn("TCP_TcpRequestManager", "[get] can't find call $requestId")
        }

        // No cached entry means onRequest stored none for this id, so the response info itself is
        // filled, timed and cached, and the shared finishing step below reports it.
        if (call == null) {
            // If the builder is not a TcpInfo, nothing is cached and no report follows.
            val infoFilled = fillExtraInfo(info) as? TcpInfo
            if (infoFilled != null) {
                calcTiming(infoFilled)
                infoFilled.responseNetworkType = NetUtils.getConnectivityState().ordinal
                requestManager.cache.put(requestId, infoFilled, 300000L)
            }
        } else {
            // When the cached call's own requestId differs from the key, the method returns
            // without reporting or removing the entry.
            if (requestId != call.requestId) {
                LubanLogger.error("TCP_TcpEventListener", "param requestId not match")
                return
            }
            val infoFilled = info as? TcpInfo
            if (infoFilled != null) {
                LubanLogger.debug("TCP_TcpEventListener", "onResponse: mergeResponseInfo")
                // Only response-side fields are copied onto the cached record; its other fields
                // keep the values cached by onRequest.
                call.responseTime = infoFilled.responseTime
                call.receivedBytes = infoFilled.receivedBytes
                call.errorCode = infoFilled.errorCode
                call.errorCause = infoFilled.errorCause
                call.responseNetworkType = NetUtils.getConnectivityState().ordinal
            }
            // Timing runs even when the cast fails, using whatever the cached call already holds.
            calcTiming(call)
        }

        // finish the request: report a snapshot of the cached call and drop it from the cache
        val requestInfo: TcpInfo? = requestManager.cache.get(requestId)?.copy()
        if (requestInfo == null) {
            LubanLogger.warn("TCP_TcpRequestManager", "[markRequestEnd] can't find call $requestId")
        } else {
            requestManager.cache.remove(requestId)
            PbReporter.report(
                    TcpPbInfo(requestInfo),
                    ModuleGlobals.toggleOn,
                    ModuleGlobals.sampleRate
            )
        }
    }

    override fun onRequest(requestId: String, info: TcpInfoBuilder) {
        LubanLogger.debug("TCP_TcpEventListener", "onRequst: requestId = $requestId, info = $info")

        // fillExtraInfo is called here only to log its result; the next line fills the builder
        // again.
        LubanLogger.debug("TCP_TcpEventListener", "info.fillExtraInfo = ${fillExtraInfo(info) as? TcpInfo}")

        // If the builder is not a TcpInfo, nothing is cached and a later onResponse takes the
        // missing-entry path.
        val infoFilled = fillExtraInfo(info) as? TcpInfo
        if (infoFilled != null) {
            LubanLogger.debug("TCP_TcpEventListener", "onRequest: set")
            infoFilled.requestNetworkType = NetUtils.getConnectivityState().ordinal
            TcpRequestManager.instance.cache.put(requestId, infoFilled, 300000L)
        }
    }

    override fun onConnectionError(error: TcpError) {
        LubanLogger.debug("TCP_TcpEventListener", "onConnected: shope-network")
        currentConnection?.apply {
            endTime = System.currentTimeMillis()
            errorCode = error.code
            errorCause = error.message
            // Records 2 if onConnected had set connected and 1 if the attempt failed before that;
            // onConnected records 0.
            dataType = if (connected) 2 else 1
            // Gives -1 when either timestamp is not positive; for example, a start of 1000 and an
            // end of 1250 give 250.
            connectCost = if (startTime > 0L && endTime > 0L) endTime - startTime else -1L
            PbReporter.report(
                    TcpConnectionPb(this),
                    ModuleGlobals.toggleOn,
                    ModuleGlobals.sampleRate
            )
        }
        // After this, the next onNewConnection has nothing pending to report, and fillExtraInfo
        // sends an empty connection UUID.
        currentConnection = null
    }

    override fun onConnected() {
        LubanLogger.debug("TCP_TcpEventListener", "onConnected")

        currentConnection?.apply {
            endTime = System.currentTimeMillis()
            errorCode = 0
            errorCause = "None"
            dataType = 0
            connectCost = if (startTime > 0L && endTime > 0L) endTime - startTime else -1L
            PbReporter.report(
                    TcpConnectionPb(this),
                    ModuleGlobals.toggleOn,
                    ModuleGlobals.sampleRate
            )
            // Qualified so it sets the listener's flag from inside apply; it stays true until
            // onNewConnection resets it.
            this@TcpEventListener.connected = true
        }
    }


    fun fillExtraInfo(info: TcpInfoBuilder): TcpInfoBuilder {
        // isForeground is compared with true, so a null result counts as background (0).
        val foreground = if (true == AppForegroundMgr.isForeground()) 1 else 0
        return info.pageId(
                PageUtils.currentPage
        ).appStatus(
                foreground
        ).connectionUUID(
                currentConnection?.connectionUUID ?: ""
        )
    }

    /**
     * totalCost is response time minus request time, or -1 if either is not positive: 5000 and
     * 4800 give 200. Data usage is received plus sent bytes, so 300 and 120 give 420.
     */
    internal fun calcTiming(info: TcpInfo): TcpInfo {
        info.totalCost = if (info.responseTime > 0L && info.requestTime > 0L) {
            info.responseTime - info.requestTime
        } else {
            -1L
        }
        info.taskTotalDataUsage = info.receivedBytes + info.sentBytes

        // requestSequence is a shared counter on TcpInfo that adds up usage across every timed
        // info, and elapsedTime takes its running total: usages of 420 then 100 give 420 then 520.
        TcpInfo.requestSequence += info.taskTotalDataUsage

        info.elapsedTime = TcpInfo.requestSequence

        return info
    }


}
