package com.dalveren.app.network.tcp

import com.ixtefen.tcpcore.Packet
import com.renvemex.network.tcp.TcpFrame
import com.squareup.wire.Message

/**
 * A packet of the long-lived TCP link as the app's packet readers hand it on: the frame it was read
 * from or is sent as, its parsed message when a processor parsed it, and texts for the logs.
 */
interface TcpPacket : Packet {
    fun toReadableString(): String

    fun getMessage(): Message?

    fun getOrgPacket(): TcpFrame

    fun describe(): String
}
