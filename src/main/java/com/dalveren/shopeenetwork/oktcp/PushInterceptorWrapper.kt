package com.dalveren.shopeenetwork.oktcp

import com.dalveren.shopeenetwork.common.tcp.TcpPacketEventHolder
import com.dalveren.shopeenetwork.common.tcp.TcpPacketEventHolder.TcpPacketEvent

/**
 * Lets a lambda stand in the push interceptor list. A null event stays null.
 */
internal class PushInterceptorWrapper(
    val interceptor: (TcpPacketEvent) -> TcpPacketEvent
) : TcpPacketEventHolder {
    override fun intercept(event: TcpPacketEvent?): TcpPacketEvent? = event?.let(interceptor)
}
