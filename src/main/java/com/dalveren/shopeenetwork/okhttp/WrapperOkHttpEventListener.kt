/*
 * Collects per-call OkHttp timing, connection and error data into one JSON object and sends it as
 * a string to every MessageSink. callStart replaces the JSON object and records the start time.
 * The DNS, connect, TLS, request and response callbacks then add wall-clock timestamps and
 * durations to that object, reading earlier entries back through getLongValue. Uptime fields and
 * boolean flags record which stages ran. callEnd or callFailed finishes by calling reportNetInfo,
 * which adds summary flags and sends the JSON through warn on each sink.
 */
package com.dalveren.shopeenetwork.okhttp

import android.os.SystemClock
import com.dalveren.core.context.ComponentContext
import com.dalveren.shopeenetwork.common.LoggingConfig
import com.dalveren.shopeenetwork.common.MessageSink
import java.io.IOException
import java.net.BindException
import java.net.ConnectException
import java.net.HttpRetryException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.NoRouteToHostException
import java.net.PortUnreachableException
import java.net.ProtocolException
import java.net.Proxy
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.net.UnknownServiceException
import javax.net.ssl.SSLException
import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLKeyException
import javax.net.ssl.SSLProtocolException
import okhttp3.Call
import okhttp3.Connection
import okhttp3.EventListener
import okhttp3.Handshake
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.http2.ConnectionShutdownException
import okhttp3.internal.http2.StreamResetException
import org.json.JSONObject

/**
 * Each callback wraps its work in try/catch Throwable and logs failures through
 * loggingConfig.logger, so a metrics error is never thrown back into OkHttp's call.
 */
class WrapperOkHttpEventListener constructor(
    val loggingConfig: LoggingConfig,
    val eventListeners: List<MessageSink>,
) : EventListener() {

    /**
     * SystemClock uptime when callStart ran; used by taskTotalTime and by the queueDuration
     * fallback in connectionAcquired.
     */
    var startUptime = 0L
    /**
     * Stays 0 unless connectStart runs; reportNetInfo reads 0 as a reused connection.
     */
    var connectStartUptime = 0L
    var secureConnectStartUptime = 0L

    /**
     * Set by dnsStart, connectStart or requestHeadersStart; if it is still false at report time,
     * the call is marked localCache 1.
     */
    var networkStarted = false
    var dnsStarted = false
    var secureStarted = false
    var isHttps = false

    /**
     * The JSON object for the current call; callStart replaces it, and the later callbacks add to
     * that same instance.
     */
    var netInfoJson = JSONObject()

    /**
     * Called from callEnd and callFailed after their own fields are written. It adds summary
     * fields and sends the whole object as one string to each sink.
     */
    fun reportNetInfo(call: Call) {
        netInfoJson.put("taskTotalTime", SystemClock.uptimeMillis() - startUptime)
        netInfoJson.put("baseNetworkFramework", "SHP Network Lib")
        if (networkStarted) {
            netInfoJson.put("localCache", 0)
        } else {
            netInfoJson.put("localCache", 1)
        }
        if (connectStartUptime == 0L) {
            netInfoJson.put("reusedConnection", 1)
        } else {
            netInfoJson.put("reusedConnection", 0)
        }
        // The URL scheme check counts https calls as secure even when no handshake callback ran,
        // for example on a pooled connection.
        if (secureStarted || isHttps) {
            netInfoJson.put("secureConnection", 1)
        } else {
            netInfoJson.put("secureConnection", 0)
        }
        // A missing statusCode counts as 0, so only an explicit -1 with no network stage is
        // rewritten to 200.
        if (!networkStarted && (if (netInfoJson.has("statusCode")) netInfoJson.getInt("statusCode") else 0) == -1) {
            netInfoJson.put("statusCode", 200)
        }
        val componentContext = call.request().tag(ComponentContext::class.java)
        // Without a ComponentContext tag on the request, the literal string "null" is sent rather
        // than a JSON null.
        val sourceId = componentContext?.id ?: "null"
        netInfoJson.put("SourceId", sourceId)
        for (l in eventListeners) {
            l.warn(netInfoJson.toString())
        }
    }

    /**
     * Returns 0 for an absent key, so the running totals below can add to keys not written yet. A
     * non-numeric value makes getLong throw, and the calling callback's catch handles it.
     */
    fun getLongValue(key: String?): Long =
        if (!netInfoJson.has(key)) 0 else netInfoJson.getLong(key)

    /**
     * to evaluate okhttp3 error
     */
    fun putErrorInfo(e: IOException?) {
        // The !! throws on a null argument, which the catch in callFailed absorbs before anything
        // else is written.
        netInfoJson.put("errorCause", e!!.cause?.message)
        // Falls back from the exception message to the cause's message, then to a fixed text, so
        // errorMessage is always a non-null string.
        netInfoJson.put(
            "errorMessage",
            e.message ?: e.cause?.message ?: "can't find error message from okhttp"
        )
        // Kotlin's when takes the first matching branch, so subclasses must come before their
        // parents. BindException, ConnectException, NoRouteToHostException and
        // PortUnreachableException come before SocketException. The three SSL subclasses come
        // before SSLException. Any other IOException falls to else and gets 16.
        netInfoJson.put(
            "errorCode",
            when (e) {
                is BindException -> {
                    17
                }
                is ConnectException -> {
                    1
                }
                is HttpRetryException -> {
                    2
                }
                is NoRouteToHostException -> {
                    3
                }
                is PortUnreachableException -> {
                    4
                }
                is ProtocolException -> {
                    5
                }
                is SocketException -> {
                    6
                }
                is SocketTimeoutException -> {
                    7
                }
                is UnknownHostException -> {
                    8
                }
                is UnknownServiceException -> {
                    9
                }
                is SSLProtocolException -> {
                    12
                }
                is SSLKeyException -> {
                    13
                }
                is SSLHandshakeException -> {
                    11
                }
                is SSLException -> {
                    10
                }
                is ConnectionShutdownException -> {
                    14
                }
                is StreamResetException -> {
                    15
                }
                else -> {
                    16
                }
            }
        )
    }

    /**
     * Starts a fresh record for the call, then sends a trace of the starting JSON to each sink
     * even if setup threw.
     */
    override fun callStart(call: Call) {
        try {
            netInfoJson = JSONObject()
            val currUrl = call.request().url().toString()
            isHttps = currUrl.startsWith("https")
            startUptime = SystemClock.uptimeMillis()
            // Wall-clock time in milliseconds; the DNS stage subtracts it from
            // domainLookupStartTime to get queueDuration.
            netInfoJson.put("queueStartTime", System.currentTimeMillis())
            netInfoJson.put("requestURL", currUrl)
            netInfoJson.put("resolutionMode", "0")
            // Passes this call's JSON object to CallMetricsCache, keyed by the call.
            CallMetricsCache.putMetrics(call, netInfoJson)
        } catch (e: Throwable) {
            loggingConfig.logger.error("[WrapperOkHttpEventListener] Exception while [callStart] : ${e.message}")
        }
        for (l in eventListeners) {
            l.trace(netInfoJson.toString())
        }
    }

    override fun callEnd(call: Call) {
        try {
            // Only successful calls get callEndTime; callFailed writes error fields instead.
            netInfoJson.put("callEndTime", System.currentTimeMillis())
            reportNetInfo(call)
        } catch (e: Throwable) {
            loggingConfig.logger.error("[WrapperOkHttpEventListener] Exception while [callStart] : ${e.message}")
        }
    }

    override fun callFailed(call: Call, ioe: IOException) {
        try {
            putErrorInfo(ioe)
            reportNetInfo(call)
        } catch (e: Throwable) {
            loggingConfig.logger.error("[WrapperOkHttpEventListener] Exception while [callStart] : ${e.message}")
        }
    }

    override fun dnsStart(call: Call, domainName: String) {
        try {
            networkStarted = true
            dnsStarted = true
            SystemClock.uptimeMillis()
            netInfoJson.put("domainLookupStartTime", System.currentTimeMillis())
            // Worked example: queueStartTime 1000 and domainLookupStartTime 1030 give
            // queueDuration 30.
            netInfoJson.put(
                "queueDuration",
                getLongValue("domainLookupStartTime") - getLongValue("queueStartTime")
            )
            netInfoJson.put("fetchStartTime", getLongValue("domainLookupStartTime"))
        } catch (e: Throwable) {
            loggingConfig.logger.error("[WrapperOkHttpEventListener] Exception while [callStart] : ${e.message}")
        }
    }

    override fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) {
        try {
            netInfoJson.put("domainLookupEndTime", System.currentTimeMillis())
            // Worked example: lookup from 1030 to 1080 gives domainLookupDuration 50.
            netInfoJson.put(
                "domainLookupDuration",
                getLongValue("domainLookupEndTime") - getLongValue("domainLookupStartTime")
            )
        } catch (e: Throwable) {
            loggingConfig.logger.error("[WrapperOkHttpEventListener] Exception while [callStart] : ${e.message}")
        }
    }

    override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
        try {
            networkStarted = true
            // Makes connectStartUptime non-zero, which makes reportNetInfo send reusedConnection
            // 0.
            connectStartUptime = SystemClock.uptimeMillis()
            netInfoJson.put("connectStartTime", System.currentTimeMillis())
        } catch (e: Throwable) {
            loggingConfig.logger.error("[WrapperOkHttpEventListener] Exception while [callStart] : ${e.message}")
        }
    }

    override fun secureConnectStart(call: Call) {
        try {
            secureStarted = true
            secureConnectStartUptime = SystemClock.uptimeMillis()
            // Adds the TCP part of this attempt, from connect start to TLS start, to any earlier
            // attempts' total. Worked example: connect at uptime 5000 and TLS at 5040 add 40.
            // Math.max keeps the running total from going below 0.
            netInfoJson.put(
                "tcpConnectCost",
                Math.max(0, getLongValue("tcpConnectCost")) + secureConnectStartUptime - connectStartUptime
            )
            netInfoJson.put("secureConnectionStartTime", System.currentTimeMillis())
        } catch (e: Throwable) {
            loggingConfig.logger.error("[WrapperOkHttpEventListener] Exception while [callStart] : ${e.message}")
        }
    }

    override fun secureConnectEnd(call: Call, handshake: Handshake?) {
        try {
            netInfoJson.put("secureConnectionEndTime", System.currentTimeMillis())
            // Adds up TLS time over all handshakes of the call. Worked example: handshakes of 60
            // ms and 45 ms sum to 105.
            netInfoJson.put(
                "secureConnectDuration",
                Math.max(
                    0,
                    getLongValue("secureConnectDuration")
                ) + getLongValue("secureConnectionEndTime") - getLongValue("secureConnectionStartTime")
            )
        } catch (e: Throwable) {
            loggingConfig.logger.error("[WrapperOkHttpEventListener] Exception while [callStart] : ${e.message}")
        }
    }

    override fun connectEnd(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
        protocol: Protocol?,
    ) {
        try {
            // If TLS started, tcpConnectCost was already taken at secureConnectStart. Adding
            // connect-to-now again here would count the handshake time as TCP time.
            if (!secureStarted) {
                netInfoJson.put(
                    "tcpConnectCost",
                    Math.max(
                        0,
                        getLongValue("tcpConnectCost")
                    ) + SystemClock.uptimeMillis() - connectStartUptime
                )
            }
            netInfoJson.put("connectEndTime", System.currentTimeMillis())
            // Unlike tcpConnectCost, connectDuration covers the whole connect, TLS included, and
            // adds up over repeated connects.
            netInfoJson.put(
                "connectDuration",
                Math.max(
                    0,
                    getLongValue("connectDuration")
                ) + getLongValue("connectEndTime") - getLongValue("connectStartTime")
            )
        } catch (e: Throwable) {
            loggingConfig.logger.error("[WrapperOkHttpEventListener] Exception while [callStart] : ${e.message}")
        }
    }

    override fun connectFailed(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
        protocol: Protocol?,
        ioe: IOException,
    ) {
        try {
            // A failed attempt has no connectEndTime, so both totals are taken from
            // connectStartUptime to the current uptime instead.
            if (!secureStarted) {
                netInfoJson.put(
                    "tcpConnectCost",
                    Math.max(
                        0,
                        getLongValue("tcpConnectCost")
                    ) + SystemClock.uptimeMillis() - connectStartUptime
                )
            }
            netInfoJson.put(
                "connectDuration",
                Math.max(
                    0,
                    getLongValue("connectDuration")
                ) + SystemClock.uptimeMillis() - connectStartUptime
            )
        } catch (e: Throwable) {
            loggingConfig.logger.error("[WrapperOkHttpEventListener] Exception while [callStart] : ${e.message}")
        }
    }

    override fun connectionAcquired(call: Call, connection: Connection) {
        try {
            netInfoJson.put("networkProtocolName", connection.protocol().toString())
            // Reads the address from the connection's socket; hostAddress gives the numeric IP
            // text.
            netInfoJson.put("remoteIP", connection.socket().inetAddress.hostAddress)
            netInfoJson.put("remotePort", connection.socket().port)
            val currUrl = call.request().url().toString()
            // Computed again from the current request, because the URL may differ from the one
            // seen at callStart.
            isHttps = currUrl.startsWith("https")
            // Counts every connection acquisition, so a call that acquires one connection reports
            // 1, and each follow-up request on a new connection adds 1.
            netInfoJson.put(
                "redirectCount",
                if (netInfoJson.has("redirectCount")) netInfoJson.getInt("redirectCount") + 1 else 1
            )
            // When no DNS lookup ran, as with a pooled connection, queueDuration is the uptime
            // since callStart rather than the DNS-based value.
            if (!dnsStarted) {
                netInfoJson.put("queueDuration", SystemClock.uptimeMillis() - startUptime)
            }
        } catch (e: Throwable) {
            loggingConfig.logger.error("[WrapperOkHttpEventListener] Exception while [callStart] : ${e.message}")
        }
    }

    override fun connectionReleased(call: Call, connection: Connection) {
        // no need to evaluate any parameter
    }

    override fun requestHeadersStart(call: Call) {
        try {
            networkStarted = true
            SystemClock.uptimeMillis()
            netInfoJson.put("requestStartTime", System.currentTimeMillis())
        } catch (e: Throwable) {
            loggingConfig.logger.error("[WrapperOkHttpEventListener] Exception while [callStart] : ${e.message}")
        }
    }

    override fun requestHeadersEnd(call: Call, request: Request) {
        try {
            SystemClock.uptimeMillis()
            netInfoJson.put("requestEndTime", System.currentTimeMillis())
            // Overwrites any earlier value with just the header bytes; requestBodyEnd then adds
            // the body length.
            netInfoJson.put("taskBytesSent", request.headers().byteCount())
        } catch (e: Throwable) {
            loggingConfig.logger.error("[WrapperOkHttpEventListener] Exception while [callStart] : ${e.message}")
        }
    }

    override fun requestBodyStart(call: Call) {
        try {
            SystemClock.uptimeMillis()
            netInfoJson.put("requestBodyStartTime", System.currentTimeMillis())
        } catch (e: Throwable) {
            loggingConfig.logger.error("[WrapperOkHttpEventListener] Exception while [callStart] : ${e.message}")
        }
    }

    override fun requestBodyEnd(call: Call, l: Long) {
        try {
            SystemClock.uptimeMillis()
            // Moves requestEndTime to the end of the body, so firstByteDuration measures from the
            // last byte sent. Worked example: 300 header bytes plus a 1200-byte body give
            // taskBytesSent 1500.
            netInfoJson.put("requestEndTime", System.currentTimeMillis())
            netInfoJson.put("taskBytesSent", getLongValue("taskBytesSent") + l)
        } catch (e: Throwable) {
            loggingConfig.logger.error("[WrapperOkHttpEventListener] Exception while [callStart] : ${e.message}")
        }
    }

    override fun responseHeadersStart(call: Call) {
        try {
            SystemClock.uptimeMillis()
            netInfoJson.put("responseStartTime", System.currentTimeMillis())
            // Time to first byte: responseStartTime minus requestEndTime, taken from
            // requestBodyEnd if a body was sent, otherwise from requestHeadersEnd.
            netInfoJson.put(
                "firstByteDuration",
                getLongValue("responseStartTime") - getLongValue("requestEndTime")
            )
        } catch (e: Throwable) {
            loggingConfig.logger.error("[WrapperOkHttpEventListener] Exception while [callStart] : ${e.message}")
        }
    }

    override fun responseHeadersEnd(call: Call, response: Response) {
        try {
            // Adds rather than overwrites, so header bytes from more than one response in the same
            // call add up.
            netInfoJson.put(
                "taskBytesReceived",
                getLongValue("taskBytesReceived") + response.headers().byteCount()
            )
            // The code of the latest response, so it overwrites any earlier one; reportNetInfo
            // leaves real codes unchanged.
            netInfoJson.put("statusCode", response.code())
            // Provisional end time; responseBodyEnd replaces it once the body has been read.
            netInfoJson.put("responseEndTime", System.currentTimeMillis())
        } catch (e: Throwable) {
            loggingConfig.logger.error("[WrapperOkHttpEventListener] Exception while [callStart] : ${e.message}")
        }
    }

    override fun responseBodyStart(call: Call) {
        try {
            SystemClock.uptimeMillis()
            netInfoJson.put("responseBodyStartTime", System.currentTimeMillis())
        } catch (e: Throwable) {
            loggingConfig.logger.error("[WrapperOkHttpEventListener] Exception while [callStart] : ${e.message}")
        }
    }

    override fun responseBodyEnd(call: Call, l: Long) {
        try {
            // Replaces the header end time with the time the body finished.
            netInfoJson.put("responseEndTime", System.currentTimeMillis())
            // Adds the body byte count to the header bytes already counted.
            netInfoJson.put("taskBytesReceived", getLongValue("taskBytesReceived") + l)
        } catch (e: Throwable) {
            loggingConfig.logger.error("[WrapperOkHttpEventListener] Exception while [callStart] : ${e.message}")
        }
    }
}
