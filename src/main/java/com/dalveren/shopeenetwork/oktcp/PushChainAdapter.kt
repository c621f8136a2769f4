package com.dalveren.shopeenetwork.oktcp

import com.ixtefen.oktcp.internal.ResultHolder
import com.dalveren.sdk.toTcpResponse
import com.dalveren.shopeenetwork.common.tcp.TcpPacketEventHolder.TcpPacketEvent
import com.dalveren.shopeenetwork.common.tcp.TcpResponse

/**
 * Presents an oktcp push result as a TcpPacketEvent. Each getResponse() call converts the result
 * again.
 */
internal class PushChainAdapter(val chain: ResultHolder) : TcpPacketEvent {
    override fun getResponse(): TcpResponse {
        return chain.result.toTcpResponse()
    }
}
