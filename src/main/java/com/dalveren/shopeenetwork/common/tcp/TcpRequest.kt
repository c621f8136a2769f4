package com.dalveren.shopeenetwork.common.tcp

import com.dalveren.shopeenetwork.common.RequestBase

class TcpRequest(builder: TcpRequestBuilder) : RequestBase() {

    /**
     * Packet that needs to be sent
     */
    val packet: ShopeeNetworkPacket = builder.packet

    /**
     * The name of request
     */
    val name = builder.name

    /**
     * Timeout in milliseconds to send a packet.
     */
    val timeoutMillis = builder.timeoutMillis

    /**
     * Defaults are an empty packet with an empty name, and a 30000 ms (30 s) send timeout.
     */
    class TcpRequestBuilder {
        /**
         * Packet that needs to be sent
         */
        var packet: ShopeeNetworkPacket =
            TcpPacket("", byteArrayOf())

        /**
         * The name of request
         */
        var name: String = ""

        /**
         * Timeout in milliseconds to send a packet.
         */
        var timeoutMillis: Long = 30000L

        fun build(): TcpRequest = TcpRequest(this)
    }

    override fun toString(): String {
        return "TcpRequest(" +
                "packet=$packet, " +
                "packet=${packet.describe()}, " +
                "name='$name', " +
                "timeoutMillis=$timeoutMillis" +
                ")"
    }
}
