/*
 * Fans every OkHttp call lifecycle event out to three listeners given at construction, so a single
 * EventListener slot on a client can feed several consumers. Each override first calls the base
 * implementation, then passes the same arguments unchanged to trackerEventListener,
 * apmEventListener and debugEventListener, in that fixed order. No per-call state is kept here;
 * any timing or bookkeeping lives in the delegates. The calls are sequential and unguarded, so an
 * exception thrown by one delegate propagates to OkHttp and the delegates after it miss that
 * event. A mutable companion field holds a settings store shared by all instances.
 */
package com.dalveren.app.network.eventlistener

import com.dalveren.app.data.store.SettingConfigStore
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

class MultiEventListener internal constructor(
    @JvmField val trackerEventListener: EventListener,
    @JvmField val apmEventListener: EventListener,
    @JvmField val debugEventListener: EventListener
) : EventListener() {

    /**
     * OkHttp reports either callEnd or callFailed as a call's terminal event, so delegates closing
     * per-call records rely on one of these two arriving.
     */
    override fun callEnd(call: Call) {
        super.callEnd(call)
        trackerEventListener.callEnd(call)
        apmEventListener.callEnd(call)
        debugEventListener.callEnd(call)
    }

    /**
     * The same IOException object reaches all three delegates in turn.
     */
    override fun callFailed(call: Call, ioe: IOException) {
        super.callFailed(call, ioe)
        trackerEventListener.callFailed(call, ioe)
        apmEventListener.callFailed(call, ioe)
        debugEventListener.callFailed(call, ioe)
    }

    /**
     * First event of a call; delegates that measure durations take their start time here.
     */
    override fun callStart(call: Call) {
        super.callStart(call)
        trackerEventListener.callStart(call)
        apmEventListener.callStart(call)
        debugEventListener.callStart(call)
    }

    /**
     * protocol may be null and is forwarded as is, so each delegate must handle null itself.
     */
    override fun connectEnd(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
        protocol: Protocol?
    ) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol)
        trackerEventListener.connectEnd(call, inetSocketAddress, proxy, protocol)
        apmEventListener.connectEnd(call, inetSocketAddress, proxy, protocol)
        debugEventListener.connectEnd(call, inetSocketAddress, proxy, protocol)
    }

    /**
     * OkHttp may try another route after this, so delegates can see several connectStart and
     * connectFailed pairs for one call before connectEnd.
     */
    override fun connectFailed(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
        protocol: Protocol?,
        ioe: IOException
    ) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe)
        trackerEventListener.connectFailed(call, inetSocketAddress, proxy, protocol, ioe)
        apmEventListener.connectFailed(call, inetSocketAddress, proxy, protocol, ioe)
        debugEventListener.connectFailed(call, inetSocketAddress, proxy, protocol, ioe)
    }

    override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
        super.connectStart(call, inetSocketAddress, proxy)
        trackerEventListener.connectStart(call, inetSocketAddress, proxy)
        apmEventListener.connectStart(call, inetSocketAddress, proxy)
        debugEventListener.connectStart(call, inetSocketAddress, proxy)
    }

    /**
     * A pooled connection can be acquired without any dns or connect events before it, so
     * delegates cannot assume those arrived first.
     */
    override fun connectionAcquired(call: Call, connection: Connection) {
        super.connectionAcquired(call, connection)
        trackerEventListener.connectionAcquired(call, connection)
        apmEventListener.connectionAcquired(call, connection)
        debugEventListener.connectionAcquired(call, connection)
    }

    /**
     * Pairs with connectionAcquired for the same connection object.
     */
    override fun connectionReleased(call: Call, connection: Connection) {
        super.connectionReleased(call, connection)
        trackerEventListener.connectionReleased(call, connection)
        apmEventListener.connectionReleased(call, connection)
        debugEventListener.connectionReleased(call, connection)
    }

    /**
     * The same address list object goes to all three delegates.
     */
    override fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) {
        super.dnsEnd(call, domainName, inetAddressList)
        trackerEventListener.dnsEnd(call, domainName, inetAddressList)
        apmEventListener.dnsEnd(call, domainName, inetAddressList)
        debugEventListener.dnsEnd(call, domainName, inetAddressList)
    }

    override fun dnsStart(call: Call, domainName: String) {
        super.dnsStart(call, domainName)
        trackerEventListener.dnsStart(call, domainName)
        apmEventListener.dnsStart(call, domainName)
        debugEventListener.dnsStart(call, domainName)
    }

    /**
     * byteCount is the total size of the request body sent.
     */
    override fun requestBodyEnd(call: Call, byteCount: Long) {
        super.requestBodyEnd(call, byteCount)
        trackerEventListener.requestBodyEnd(call, byteCount)
        apmEventListener.requestBodyEnd(call, byteCount)
        debugEventListener.requestBodyEnd(call, byteCount)
    }

    override fun requestBodyStart(call: Call) {
        super.requestBodyStart(call)
        trackerEventListener.requestBodyStart(call)
        apmEventListener.requestBodyStart(call)
        debugEventListener.requestBodyStart(call)
    }

    override fun requestHeadersEnd(call: Call, request: Request) {
        super.requestHeadersEnd(call, request)
        trackerEventListener.requestHeadersEnd(call, request)
        apmEventListener.requestHeadersEnd(call, request)
        debugEventListener.requestHeadersEnd(call, request)
    }

    override fun requestHeadersStart(call: Call) {
        super.requestHeadersStart(call)
        trackerEventListener.requestHeadersStart(call)
        apmEventListener.requestHeadersStart(call)
        debugEventListener.requestHeadersStart(call)
    }

    /**
     * byteCount is the total size of the response body read.
     */
    override fun responseBodyEnd(call: Call, byteCount: Long) {
        super.responseBodyEnd(call, byteCount)
        trackerEventListener.responseBodyEnd(call, byteCount)
        apmEventListener.responseBodyEnd(call, byteCount)
        debugEventListener.responseBodyEnd(call, byteCount)
    }

    override fun responseBodyStart(call: Call) {
        super.responseBodyStart(call)
        trackerEventListener.responseBodyStart(call)
        apmEventListener.responseBodyStart(call)
        debugEventListener.responseBodyStart(call)
    }

    override fun responseHeadersEnd(call: Call, response: Response) {
        super.responseHeadersEnd(call, response)
        trackerEventListener.responseHeadersEnd(call, response)
        apmEventListener.responseHeadersEnd(call, response)
        debugEventListener.responseHeadersEnd(call, response)
    }

    override fun responseHeadersStart(call: Call) {
        super.responseHeadersStart(call)
        trackerEventListener.responseHeadersStart(call)
        apmEventListener.responseHeadersStart(call)
        debugEventListener.responseHeadersStart(call)
    }

    /**
     * handshake may be null and is passed through unchanged.
     */
    override fun secureConnectEnd(call: Call, handshake: Handshake?) {
        super.secureConnectEnd(call, handshake)
        trackerEventListener.secureConnectEnd(call, handshake)
        apmEventListener.secureConnectEnd(call, handshake)
        debugEventListener.secureConnectEnd(call, handshake)
    }

    override fun secureConnectStart(call: Call) {
        super.secureConnectStart(call)
        trackerEventListener.secureConnectStart(call)
        apmEventListener.secureConnectStart(call)
        debugEventListener.secureConnectStart(call)
    }

    companion object {
        @JvmField
        var settingConfigStore: SettingConfigStore? = null
    }
}
