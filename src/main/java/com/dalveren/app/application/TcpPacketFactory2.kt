/*
 * Builds ProtocolPacket objects for TCP requests. As a Function4, it can be passed wherever a
 * four-argument packet factory is expected.
 */
package com.dalveren.app.application

import com.renvemex.network.tcp.TcpFrame
import com.dalveren.app.util.client.ClientApiFactory
import com.dalveren.arch.network.tcp.packet.ProtocolPacket
import com.dalveren.protocol.action.AppType
import com.squareup.wire.Message

object TcpPacketFactory2 : Function4<String, Message?, TcpFrame, Int?, ProtocolPacket> {
    override fun invoke(
        requestId: String,
        body: Message?,
        packet: TcpFrame,
        version: Int?
    ): ProtocolPacket {
        // Request id, body, frame and version pass through unchanged. The business id is read from
        // ClientApiFactory on each call, and the app type is fixed.
        return ProtocolPacket(
            requestId,
            body,
            packet,
            version,
            ClientApiFactory.BusinessAccountInfo.getTobBusinessId(),
            AppType.APP_TYPE_SHOPEE,
            true
        )
    }
}
