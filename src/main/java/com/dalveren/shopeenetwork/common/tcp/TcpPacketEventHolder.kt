package com.dalveren.shopeenetwork.common.tcp

/**
 * Sees each packet the server pushes. Each holder gets the event the previous one returned.
 */
interface TcpPacketEventHolder {
    fun intercept(event: TcpPacketEvent?): TcpPacketEvent?

    /** A pushed packet's response; an implementation gives it under either name. */
    interface TcpPacketEvent {
        fun response(): TcpResponse? = getResponse()

        fun getResponse(): TcpResponse? = response()
    }
}
