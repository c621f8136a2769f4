package com.dalveren.app.network.tcp

import com.google.gson.Gson
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.arch.network.tcp.packet.ProtocolPacket
import com.dalveren.shopeenetwork.common.tcp.TcpPacketEventHolder
import com.dalveren.shopeenetwork.common.tcp.TcpPacketEventHolder.TcpPacketEvent

/**
 * Logs each packet that the server pushes over the TCP link at debug level, its parsed message as
 * JSON, and hands the event on unchanged.
 */
class TcpRequestInterceptor(val gson: Gson) : TcpPacketEventHolder {
    override fun intercept(event: TcpPacketEvent?): TcpPacketEvent? {
        val p = event?.response?.packet as? ProtocolPacket
        val msgStr = StringBuilder("Push-> ")
            .append(p?.orgPacket?.command)
            .append(" | ")
            .append("Data-> ")
            .apply { if (p?.message != null) { append(gson.toJson(p.message)) } else { append("(in binary)") } }
            .toString()
        Logger2.debug("NETWORK: %s", msgStr)
        return event
    }
}
