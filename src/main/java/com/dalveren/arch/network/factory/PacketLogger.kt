/*
 * Logs each TCP request and response at debug level with the request name and, when the packet is
 * a ProtocolPacket with a parsed message, that message as Gson JSON, otherwise "(in binary)". Both
 * methods return the chain unchanged, so logging never alters the traffic.
 */
package com.dalveren.arch.network.factory

import com.ixtefen.android.appkit.logging.Logger2
import com.google.gson.Gson
import com.dalveren.arch.network.tcp.packet.ProtocolPacket
import com.dalveren.shopeenetwork.common.tcp.TcpInterceptor

class PacketLogger(val gson: Gson) : TcpInterceptor {
    override fun interceptResponse(chain: TcpInterceptor.ResponseChain?): TcpInterceptor.ResponseChain? {
        val p = chain?.response()?.packet as? ProtocolPacket
        // Responses are labelled with the name of the request that produced them.
        val msgStr = StringBuilder("Response-> ")
            .append(chain?.request()?.request()?.name)
            .append(" | ")
            .append("Data-> ")
            .apply { if (p?.message != null) { append(gson.toJson(p.message) ) } else { append("(in binary)") } }
            .toString()
        Logger2.debug("NETWORK: %s", msgStr)
        return chain
    }

    override fun interceptRequest(chain: TcpInterceptor.RequestChain?): TcpInterceptor.RequestChain? {
        val p = chain?.request()?.packet as? ProtocolPacket
        val msgStr = StringBuilder("Request-> ")
            .append(chain?.request()?.name)
            .append(" | ")
            .append("Data-> ")
            .apply { if (p?.message != null) { append(gson.toJson(p.message) ) } else { append("(in binary)") } }
            .toString()
        Logger2.debug("NETWORK: %s", msgStr)
        return chain
    }
}
