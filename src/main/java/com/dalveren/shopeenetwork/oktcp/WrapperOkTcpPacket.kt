package com.dalveren.shopeenetwork.oktcp

import com.dalveren.shopeenetwork.common.tcp.ShopeeNetworkPacket
import com.ixtefen.tcpcore.Packet

/**
 * Carries a ShopeeNetworkPacket through the oktcp client.
 */
class WrapperOkTcpPacket(val packet: ShopeeNetworkPacket) : Packet {
    override fun getRequestId(): String? = packet.requestId

    override fun toByteArray(): ByteArray = packet.toByteArray()

    override fun toString(): String = "WrapperOkTcpPacket(${packet.requestId})"
}
