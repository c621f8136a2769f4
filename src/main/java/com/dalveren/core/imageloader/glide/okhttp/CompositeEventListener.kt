package com.dalveren.core.imageloader.glide.okhttp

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
 * Hands every event of an image call to each listener, in list order.
 */
class CompositeEventListener : EventListener() {
    val eventListeners: MutableList<EventListener> = ArrayList()

    override fun callStart(call: Call) = eventListeners.forEach { it.callStart(call) }

    override fun dnsStart(call: Call, domainName: String) = eventListeners.forEach { it.dnsStart(call, domainName) }

    override fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) =
        eventListeners.forEach { it.dnsEnd(call, domainName, inetAddressList) }

    override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) =
        eventListeners.forEach { it.connectStart(call, inetSocketAddress, proxy) }

    override fun secureConnectStart(call: Call) = eventListeners.forEach { it.secureConnectStart(call) }

    override fun secureConnectEnd(call: Call, handshake: Handshake?) =
        eventListeners.forEach { it.secureConnectEnd(call, handshake) }

    override fun connectEnd(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?) =
        eventListeners.forEach { it.connectEnd(call, inetSocketAddress, proxy, protocol) }

    override fun connectFailed(
        call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?, ioe: IOException
    ) = eventListeners.forEach { it.connectFailed(call, inetSocketAddress, proxy, protocol, ioe) }

    override fun connectionAcquired(call: Call, connection: Connection) =
        eventListeners.forEach { it.connectionAcquired(call, connection) }

    override fun connectionReleased(call: Call, connection: Connection) =
        eventListeners.forEach { it.connectionReleased(call, connection) }

    override fun requestHeadersStart(call: Call) = eventListeners.forEach { it.requestHeadersStart(call) }

    override fun requestHeadersEnd(call: Call, request: Request) =
        eventListeners.forEach { it.requestHeadersEnd(call, request) }

    override fun requestBodyStart(call: Call) = eventListeners.forEach { it.requestBodyStart(call) }

    override fun requestBodyEnd(call: Call, byteCount: Long) = eventListeners.forEach { it.requestBodyEnd(call, byteCount) }

    override fun requestFailed(call: Call, ioe: IOException) = eventListeners.forEach { it.requestFailed(call, ioe) }

    override fun responseHeadersStart(call: Call) = eventListeners.forEach { it.responseHeadersStart(call) }

    override fun responseHeadersEnd(call: Call, response: Response) =
        eventListeners.forEach { it.responseHeadersEnd(call, response) }

    override fun responseBodyStart(call: Call) = eventListeners.forEach { it.responseBodyStart(call) }

    override fun responseBodyEnd(call: Call, byteCount: Long) = eventListeners.forEach { it.responseBodyEnd(call, byteCount) }

    override fun responseFailed(call: Call, ioe: IOException) = eventListeners.forEach { it.responseFailed(call, ioe) }

    override fun callEnd(call: Call) = eventListeners.forEach { it.callEnd(call) }

    override fun callFailed(call: Call, ioe: IOException) = eventListeners.forEach { it.callFailed(call, ioe) }
}
