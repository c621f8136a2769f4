/*
 * Records timing, byte counts and connection facts for an OkHttp call by overriding EventListener
 * callbacks and filling a NetInfo that callStart replaces with a fresh object. Durations come from
 * two clocks: uptime stamps kept in fields for the total, TCP and queueing costs, and wall-clock
 * stamps stored on NetInfo for the DNS, TLS, connect and time-to-first-byte costs. callStart also
 * puts a NetProcessInfo into NetProcessManager's cache, keyed by the call's identity hash. callEnd
 * or callFailed then derive summary flags in reportNetInfo and, if the body side is already marked
 * captured, remove that entry and send a protobuf report. Almost every callback wraps its work in
 * runCatching, so errors are logged instead of propagating into OkHttp.
 */
package com.dalveren.luban.module.okhttp.business.eventlistener

import android.os.SystemClock
import com.dalveren.android.spear.ModuleApiRegistry
import com.dalveren.luban.api.network.okhttp.data.NetInfo
import com.dalveren.luban.api.storage.StorageModuleApi
import com.dalveren.luban.base.logger.LubanLogger
import com.dalveren.luban.common.foreground.AppForegroundMgr
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.common.utils.page.PageUtils
import com.dalveren.luban.module.ModuleGlobals
import com.dalveren.luban.module.okhttp.business.adapter.IOkHttpAdapter
import com.dalveren.luban.module.okhttp.business.adapter.OkHttpAdapterLoader
import com.dalveren.luban.module.okhttp.business.code.ErrorCodeMapper
import com.dalveren.luban.module.okhttp.business.manager.NetProcessManager
import com.dalveren.luban.module.okhttp.data.NetPbInfo
import com.dalveren.luban.module.okhttp.data.NetProcessInfo
import com.dalveren.luban.report.reporter_pb.PbReporter
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import okhttp3.Call
import okhttp3.Connection
import okhttp3.EventListener
import okhttp3.Handshake
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response

/**
 * All per-call state lives in instance fields and in netInfo, so callbacks from interleaved calls
 * on one instance would mix their figures.
 */
class NetInfoEventListener : EventListener() {

    private var callStartUptime = 0L
    private var dnsStartUptime = 0L
    private var connectStartUptime = 0L
    private var secureStartUptime = 0L
    /**
     * Set by dnsStart, connectStart and requestHeadersStart; reportNetInfo reads it to decide
     * localCache.
     */
    private var connectStarted = false
    /**
     * When still false at connectionAcquired, queueingCost is measured there on the uptime clock
     * instead of in dnsStart.
     */
    private var dnsStarted = false
    /**
     * Tells connectEnd and connectFailed whether secureConnectStart has already added the TCP
     * share of the connect time.
     */
    private var secureStarted = false
    /**
     * Set from the URL prefix in callStart and again in connectionAcquired; the prefix check is
     * case-sensitive on the URL string.
     */
    private var isHttps = false

    /**
     * Resolved on first use; all URL, header byte count and status code reads go through this
     * adapter.
     */
    private val mAdapter: IOkHttpAdapter by lazy { OkHttpAdapterLoader.getAdapter() }
    /**
     * Holds NetProcessManager.EMPTY, whose cache stores each call's NetProcessInfo under
     * System.identityHashCode(call).
     */
    private val mProcess: NetProcessManager by lazy { NetProcessManager.EMPTY }

    /**
     * Replaced in callStart; every other callback mutates the current object.
     */
    private var netInfo = NetInfo()

    /**
     * Called from callEnd and callFailed after receiveResult is set; it finalises the flags and
     * total cost, then hands off to the call's cache entry.
     */
    private fun reportNetInfo(call: Call) {
        // Uptime difference, e.g. a start at 5_000 and an end at 5_420 gives 420 ms.
        netInfo.totalCost = SystemClock.uptimeMillis() - callStartUptime
        // connectStarted becomes true in dnsStart, connectStart or requestHeadersStart, so
        // localCache is 1 only when none of those fired on this instance.
        if (connectStarted) {
            netInfo.localCache = 0
        } else {
            netInfo.localCache = 1
        }
        // dnsStartUptime stays 0 unless dnsStart ran, so a call with no DNS lookup reports
        // reusedConnection = 1.
        if (dnsStartUptime == 0L) {
            netInfo.reusedConnection = 1
        } else {
            netInfo.reusedConnection = 0
        }
        // A started TLS handshake or an https URL counts as secure, so an https call on a reused
        // connection, where no handshake happens, still reports 1.
        if (!secureStarted && !isHttps) {
            netInfo.secureConnection = 0
        } else {
            netInfo.secureConnection = 1
        }

        // If no entry is found for the call, only the flags above are set and nothing is reported.
        val netProcessInfo = mProcess.findByCall(call)
        netProcessInfo?.run {
            // The flag check and removal run under this listener's monitor; inside run, this is
            // the NetProcessInfo, so headersCaptured, bodyCaptured and this.netInfo are its
            // members.
            synchronized(this@NetInfoEventListener) {
                headersCaptured = true
                // The entry is removed and reported only when bodyCaptured is already true;
                // otherwise only headersCaptured is left set on it.
                if (bodyCaptured) {
                    mProcess.cache.remove(System.identityHashCode(call))
                    this.netInfo.apply {
                        // Example: 300 bytes sent and 2_048 received give 2_348, which is also
                        // added to the shared running total NetInfo.MAX_DATA_USAGE.
                        taskTotalDataUsage = sentBytes + receivedBytes
                        NetInfo.MAX_DATA_USAGE += taskTotalDataUsage
                        eventType = 1018
                        PbReporter.report(NetPbInfo(this), ModuleGlobals.httpReady, ModuleGlobals.reportThreshold)
                    }
                }
            }
        }
    }

    // In debug builds a missing module registration is treated as an init error
    private inline fun <reified T : Any> getModuleApi(): T? {
        return if (AppContextHolder.isDebug) {
            ModuleApiRegistry.getModuleApi(T::class.java) as T?
                ?: throw RuntimeException(
                    "get " + T::class.java.name
                            + " before init, please check your init logic, and ensure deploy by reflect in SpearCollector"
                )
        } else {
            // Release builds swallow any Throwable from the registry and return null, so callers
            // use ?. and skip the storage event.
            try {
                ModuleApiRegistry.getModuleApi(T::class.java) as T?
            } catch (e: Throwable) {
                null
            }
        }
    }

    /**
     * Must come first: reportNetInfo's totalCost and the cache entry both rely on what this sets.
     */
    override fun callStart(call: Call) {
        runCatching {
            super.callStart(call)
            // Only netInfo is replaced; the flags and the DNS, connect and TLS uptime fields are
            // not reset here.
            netInfo = NetInfo()
            netInfo.pageId = PageUtils.currentPage
            // isForeground() is compared with true, so a null result counts as background (0).
            netInfo.appStatus = if (AppForegroundMgr.isForeground() == true) 1 else 0
            val fullUrl = mAdapter.url(call.request()).toString()
            isHttps = fullUrl.startsWith("https")
            callStartUptime = SystemClock.uptimeMillis()
            // Wall-clock start; dnsStart subtracts it from domainLookupStartTime to get
            // queueingCost.
            netInfo.startTime = System.currentTimeMillis()
            netInfo.requestUrl = fullUrl
            // entries expire after 5 minutes
            mProcess.cache.put(System.identityHashCode(call), NetProcessInfo(netInfo), 300000L)
            LubanLogger.info(TAG, "callStart: $fullUrl ${System.currentTimeMillis()} ${System.identityHashCode(call)}")

            // 若call请求的是文件，调用存储模块进行记录
            val storage = getModuleApi<StorageModuleApi>()
            // true marks the start; callEnd sends the same URL with false, while callFailed sends
            // nothing.
            storage?.addHttpFileEvent(call.request().url(), true)
        }.onFailure {
            LubanLogger.error(TAG, "callStart failed $it")
        }
    }

    /**
     * receiveResult is set before reportNetInfo because that call may send the report at once; if
     * reportNetInfo throws, the storage end event is skipped and only logged.
     */
    override fun callEnd(call: Call) {
        runCatching {
            super.callEnd(call)
            netInfo.receiveResult = 1
            reportNetInfo(call)
            LubanLogger.info(TAG, "callEnd ${System.currentTimeMillis()} ${System.identityHashCode(call)}")
            // 若call请求的是文件，调用存储模块进行记录
            val storage = getModuleApi<StorageModuleApi>()
            storage?.addHttpFileEvent(call.request().url(), false)
        }.onFailure {
            LubanLogger.info(TAG, "callEnd failed $it")
        }
    }

    /**
     * ErrorCodeMapper writes error details onto netInfo from the exception before the report is
     * built.
     */
    override fun callFailed(call: Call, ioe: IOException) {
        runCatching {
            super.callFailed(call, ioe)
            ErrorCodeMapper.mapError(ioe, netInfo)
            netInfo.receiveResult = 0
            reportNetInfo(call)
            LubanLogger.error(TAG, "callFailed ${System.currentTimeMillis()} ${System.identityHashCode(call)}")
        }.onFailure {
            LubanLogger.error(TAG, "callFailed failed $it")
        }
    }

    /**
     * OkHttp may call this again when it tries another route; connectStartUptime is overwritten
     * each time while the cost fields accumulate with +=.
     */
    override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
        runCatching {
            super.connectStart(call, inetSocketAddress, proxy)
            connectStarted = true
            connectStartUptime = SystemClock.uptimeMillis()
            netInfo.connectStartTime = System.currentTimeMillis()
            val addr = inetSocketAddress.address
            LubanLogger.info(TAG, "connectStart: addr=${addr.hostAddress} ${System.currentTimeMillis()}")
        }.onFailure {
            LubanLogger.error(TAG, "connectStart failed $it")
        }
    }

    override fun secureConnectStart(call: Call) {
        runCatching {
            super.secureConnectStart(call)
            secureStarted = true
            secureStartUptime = SystemClock.uptimeMillis()
            // Adds the TCP part of this attempt, from connect start to TLS start: connect at 1_000
            // and TLS at 1_040 add 40 ms; clampNonNegative is applied to the field before adding.
            netInfo.tcpConnectCost = NetInfo.clampNonNegative(netInfo.tcpConnectCost)
            netInfo.tcpConnectCost += secureStartUptime - connectStartUptime
            netInfo.secureConnectionStartTime = System.currentTimeMillis()
            LubanLogger.info(TAG, "secureConnectStart ${System.currentTimeMillis()}")
        }.onFailure {
            LubanLogger.error(TAG, "secureConnectStart failed $it")
        }
    }

    /**
     * Debug builds only; the handshake's toString follows ": ", and nothing is appended for null.
     */
    private fun logHandshake(handshake: Handshake?) {
        if (AppContextHolder.isDebug) {
            val msg = StringBuilder()
            if (handshake != null) {
                msg.append(": ").append(handshake)
            }
            LubanLogger.info(TAG, "secureConnectEnd $msg ${System.currentTimeMillis()}")
        }
    }

    override fun secureConnectEnd(call: Call, handshake: Handshake?) {
        runCatching {
            super.secureConnectEnd(call, handshake)
            netInfo.sslCost = NetInfo.clampNonNegative(netInfo.sslCost)
            netInfo.secureConnectionEndTime = System.currentTimeMillis()
            // Wall-clock TLS time, e.g. 12_000 to 12_080 adds 80 ms.
            netInfo.sslCost += netInfo.secureConnectionEndTime - netInfo.secureConnectionStartTime
            logHandshake(handshake)
        }.onFailure {
            LubanLogger.error(TAG, "secureConnectEnd failed $it")
        }
    }

    override fun connectEnd(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
        protocol: Protocol?
    ) {
        runCatching {
            super.connectEnd(call, inetSocketAddress, proxy, protocol)
            // Without TLS the whole connect span counts as TCP time; with TLS, secureConnectStart
            // already added the TCP share, so adding here would count it twice.
            if (!secureStarted) {
                netInfo.tcpConnectCost = NetInfo.clampNonNegative(netInfo.tcpConnectCost)
                netInfo.tcpConnectCost += SystemClock.uptimeMillis() - connectStartUptime
            }
            netInfo.connectDuration = NetInfo.clampNonNegative(netInfo.connectDuration)
            netInfo.connectEndTime = System.currentTimeMillis()
            // connectDuration covers TCP plus TLS on the wall clock.
            netInfo.connectDuration += netInfo.connectEndTime - netInfo.connectStartTime
            LubanLogger.info(TAG, "connectEnd ${System.currentTimeMillis()}")
        }.onFailure {
            LubanLogger.error(TAG, "connectEnd failed $it")
        }
    }

    override fun connectFailed(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
        protocol: Protocol?,
        ioe: IOException
    ) {
        runCatching {
            super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe)
            if (!secureStarted) {
                netInfo.tcpConnectCost = NetInfo.clampNonNegative(netInfo.tcpConnectCost)
                netInfo.tcpConnectCost += SystemClock.uptimeMillis() - connectStartUptime
            }
            netInfo.connectDuration = NetInfo.clampNonNegative(netInfo.connectDuration)
            // No connectEndTime is recorded on failure, so this duration uses the uptime clock
            // instead of the wall-clock pair used in connectEnd.
            netInfo.connectDuration += SystemClock.uptimeMillis() - connectStartUptime
            LubanLogger.info(TAG, "connectFailed ${System.currentTimeMillis()}")
        }.onFailure {
            LubanLogger.error(TAG, "connectFailed failed $it")
        }
    }

    /**
     * Uses try/catch instead of runCatching, so the counter and queueing steps below still run
     * when reading the connection fails.
     */
    override fun connectionAcquired(call: Call, connection: Connection) {
        try {
            super.connectionAcquired(call, connection)
            netInfo.networkProtocolName = connection.protocol().toString()
            netInfo.remoteIP = connection.socket().inetAddress.hostAddress
            netInfo.port = connection.socket().port

            val fullUrl = mAdapter.url(call.request()).toString()
            isHttps = fullUrl.startsWith("https")
        } catch (e: Exception) {
            LubanLogger.error(TAG, "connectionAcquired failed $e")
        }
        // Counts each connection acquisition, which repeats for retries and follow-ups within one
        // call.
        netInfo.retryAndFollowUpCount++

        if (!dnsStarted) {
            netInfo.queueingCost = SystemClock.uptimeMillis() - callStartUptime
        }
        LubanLogger.info(TAG, "connectionAcquired ${System.currentTimeMillis()}")
    }

    override fun connectionReleased(call: Call, connection: Connection) {
        runCatching {
            super.connectionReleased(call, connection)
            LubanLogger.info(TAG, "connectionReleased ${System.currentTimeMillis()}")
        }.onFailure {
            LubanLogger.error(TAG, "connectionReleased failed $it")
        }
    }

    override fun dnsStart(call: Call, domainName: String) {
        runCatching {
            super.dnsStart(call, domainName)
            // Also sets connectStarted, which keeps localCache at 0 even if connectStart never
            // follows.
            connectStarted = true
            dnsStarted = true
            dnsStartUptime = SystemClock.uptimeMillis()
            netInfo.domainLookupStartTime = System.currentTimeMillis()
            // Wall-clock queueing from callStart to DNS start; connectionAcquired will not
            // overwrite it because dnsStarted is now true.
            netInfo.queueingCost = netInfo.domainLookupStartTime - netInfo.startTime
            netInfo.fetchStartTime = netInfo.domainLookupStartTime
            LubanLogger.info(TAG, "dnsStart: $domainName ${System.currentTimeMillis()}")
        }.onFailure {
            LubanLogger.error(TAG, "dnsStart failed $it")
        }
    }

    /**
     * Debug builds only; each address is followed by a comma, including the last one.
     */
    private fun logDnsAddresses(inetAddressList: List<InetAddress>) {
        if (AppContextHolder.isDebug) {
            val addressesStringBuilder = StringBuilder()
            inetAddressList.forEach {
                addressesStringBuilder.append(it.hostAddress).append(",")
            }
            LubanLogger.info(TAG, "dnsEnd: [${addressesStringBuilder}] ${System.currentTimeMillis()}")
        }
    }

    override fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) {
        runCatching {
            super.dnsEnd(call, domainName, inetAddressList)
            netInfo.dnsCost = NetInfo.clampNonNegative(netInfo.dnsCost)
            netInfo.domainLookupEndTime = System.currentTimeMillis()
            // Accumulates with +=, so repeated lookups in one call add up.
            netInfo.dnsCost += netInfo.domainLookupEndTime - netInfo.domainLookupStartTime
            logDnsAddresses(inetAddressList)
        }.onFailure {
            LubanLogger.error(TAG, "dnsEnd failed $it")
        }
    }

    override fun requestHeadersStart(call: Call) {
        runCatching {
            super.requestHeadersStart(call)
            // Covers calls on a reused connection, where dnsStart and connectStart do not fire.
            connectStarted = true
            SystemClock.uptimeMillis()
            netInfo.requestStartTime = System.currentTimeMillis()
            LubanLogger.info(TAG, "requestHeadersStart ${System.currentTimeMillis()}")
        }.onFailure {
            LubanLogger.error(TAG, "requestHeadersStart failed $it")
        }
    }

    override fun requestHeadersEnd(call: Call, request: Request) {
        runCatching {
            super.requestHeadersEnd(call, request)
            SystemClock.uptimeMillis()
            // Overwritten in requestBodyEnd when a body is sent, so it marks the end of the last
            // part written.
            netInfo.requestEndTime = System.currentTimeMillis()
            // Header bytes are counted through the adapter; requestBodyEnd adds the body bytes.
            netInfo.sentBytes += mAdapter.getRequestHeaders(request).byteCount()
            LubanLogger.info(TAG, "requestHeadersEnd ${System.currentTimeMillis()}")
        }.onFailure {
            LubanLogger.error(TAG, "requestHeadersEnd failed $it")
        }
    }

    override fun requestBodyStart(call: Call) {
        runCatching {
            super.requestBodyStart(call)
            SystemClock.uptimeMillis()
            netInfo.requestBodyStartTime = System.currentTimeMillis()
            LubanLogger.info(TAG, "requestBodyStart ${System.currentTimeMillis()}")
        }.onFailure {
            LubanLogger.error(TAG, "requestBodyStart failed $it")
        }
    }

    override fun requestBodyEnd(call: Call, byteCount: Long) {
        runCatching {
            super.requestBodyEnd(call, byteCount)
            SystemClock.uptimeMillis()
            netInfo.requestEndTime = System.currentTimeMillis()
            // byteCount is the body size OkHttp reports as written.
            netInfo.sentBytes += byteCount
            LubanLogger.info(TAG, "requestBodyEnd ${System.currentTimeMillis()}")
        }.onFailure {
            LubanLogger.error(TAG, "requestBodyEnd failed $it")
        }
    }

    override fun responseHeadersStart(call: Call) {
        runCatching {
            super.responseHeadersStart(call)
            SystemClock.uptimeMillis()
            netInfo.responseStartTime = System.currentTimeMillis()
            // Time to first byte: a requestEndTime of 10_000 and a response start of 10_250 give
            // 250 ms.
            netInfo.waitingTTFBCost = netInfo.responseStartTime - netInfo.requestEndTime
            LubanLogger.info(TAG, "responseHeadersStart ${System.currentTimeMillis()}")
        }.onFailure {
            LubanLogger.error(TAG, "responseHeadersStart failed $it")
        }
    }

    override fun responseHeadersEnd(call: Call, response: Response) {
        runCatching {
            super.responseHeadersEnd(call, response)
            // receivedBytes takes the header bytes here and the body bytes in responseBodyEnd;
            // reportNetInfo adds them to sentBytes.
            netInfo.receivedBytes += mAdapter.getResponseHeaders(response).byteCount()
            netInfo.statusCode = mAdapter.statusCode(response)
            // Set here for responses without a body event and overwritten in responseBodyEnd.
            netInfo.responseEndTime = System.currentTimeMillis()
            LubanLogger.info(TAG, "responseHeadersEnd ${System.currentTimeMillis()}")
        }.onFailure {
            LubanLogger.error(TAG, "responseHeadersEnd failed $it")
        }
    }

    override fun responseBodyStart(call: Call) {
        runCatching {
            super.responseBodyStart(call)
            SystemClock.uptimeMillis()
            netInfo.responseBodyStartTime = System.currentTimeMillis()
            LubanLogger.info(TAG, "responseBodyStart ${System.currentTimeMillis()}")
        }.onFailure {
            LubanLogger.error(TAG, "responseBodyStart failed $it")
        }
    }

    override fun responseBodyEnd(call: Call, byteCount: Long) {
        runCatching {
            super.responseBodyEnd(call, byteCount)
            netInfo.responseEndTime = System.currentTimeMillis()
            netInfo.receivedBytes += byteCount
            LubanLogger.info(TAG, "responseBodyEnd ${System.currentTimeMillis()}")
        }.onFailure {
            LubanLogger.error(TAG, "responseBodyEnd failed $it")
        }
    }

    companion object {
        private const val TAG = "HTTP_EventListener"
    }
}
