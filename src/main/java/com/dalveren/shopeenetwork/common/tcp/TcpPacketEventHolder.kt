package com.dalveren.shopeenetwork.common.tcp

/**
 * Sees each packet the server pushes. Each holder gets the event the previous one returned.
 */
interface TcpPacketEventHolder {
    fun intercept(event: TcpPacketEvent?): TcpPacketEvent?

    interface TcpPacketEvent {
        fun response(): TcpResponse?
    }
}
