package com.dalveren.app.apm

import com.dalveren.shopeenetwork.common.tcp.TcpError
import com.dalveren.shopeenetwork.common.tcp.TcpInterceptor
import com.dalveren.shopeenetwork.common.tcp.TcpPacketEventHolder

/**
 * What the performance monitor hears from the TCP connection: each request, response and pushed
 * packet, and the connection's start, success and errors.
 */
interface ApmTcpListener {
    fun interceptRequest(event: TcpInterceptor.RequestChain?)

    fun interceptResponse(event: TcpInterceptor.ResponseChain?)

    fun interceptPushResponse(event: TcpPacketEventHolder.TcpPacketEvent?)

    fun onTcpConnectStart(id: String, host: String, port: Int)

    fun onTcpError(error: TcpError)

    fun onConnected()
}
