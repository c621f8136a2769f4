/*
 * Rebuilds an outgoing frame from a TcpFrame. It builds a MessageHeader from the frame's command
 * and the given options, lays out header and payload behind little-endian size fields, and wraps
 * the result in a TcpFrame with command 188, which toByteArray serializes. Extended-service frames
 * (command 0xff) carry service_id and cmd in their first two data bytes; these move into the
 * header and are stripped from the payload. readableString returns a description that is built
 * only when isRelease is false.
 */
package com.dalveren.arch.network.tcp.packet

import com.renvemex.network.tcp.TcpFrame
import com.dalveren.protocol.action.AppType
import com.dalveren.protocol.action.RequestTobLogout
import com.dalveren.protocol.coreserver.protocol.MessageHeader
import com.dalveren.shopeenetwork.common.tcp.ShopeeNetworkPacket
import com.squareup.wire.Message

class ProtocolPacket(
        override val requestId: String,
        val message: Message?,
        val orgPacket: TcpFrame,
        timeout: Int?,
        businessId: Int?,
        appType: AppType,
        isRelease: Boolean,
) : ShopeeNetworkPacket {
    /**
     * Initialized from message and orgPacket, which are already set because they are constructor
     * properties.
     */
    private val header: MessageHeader = buildHeader(timeout, businessId, appType)
    private var clientPacket: TcpFrame
    private val packetReadableString = StringBuilder()

    init {
        val headerBytes: ByteArray = header.toByteArray()
        val headerSizeBytes = intToBytes(headerBytes.size)
        val payloadBytes = when (orgPacket.command) {
            // Drops the service_id and cmd bytes that buildHeader copies into the header.
            0xff -> orgPacket.data.copyOfRange(2, orgPacket.data.size)
            else -> orgPacket.data
        }
        val payloadSize = payloadBytes?.size ?: 0
        val payloadSizeBytes = intToBytes(payloadSize)
        // Adds 8 bytes for the two size fields; a 20-byte header and a 30-byte payload give 58.
        val totalSize = payloadSize + headerBytes.size + 8
        val totalBytes = ByteArray(totalSize)
        var pos = 0
        headerSizeBytes.forEach {
            totalBytes[pos++] = it
        }
        headerBytes.forEach {
            totalBytes[pos++] = it
        }
        payloadSizeBytes.forEach {
            totalBytes[pos++] = it
        }
        if (payloadSize > 0) {
            payloadBytes.forEach {
                totalBytes[pos++] = it
            }
        }
        clientPacket = TcpFrame(188, totalBytes)
        if (!isRelease) {
            packetReadableString
                    .append(188)
                    .append(", ")
                    .append(headerBytes.size)
                    .append(", ")
                    .append(header.toString())
                    .append(", ")
                    .append(payloadSize)
                    .append(", ")
                    .append(payloadBytes.toHexString())
                    .apply {
                        var str = ""
                        payloadBytes.forEach {
                            str = "$str ${it.toInt()}"
                        }
                        append(str)
                    }
        }
    }

    /**
     * Used for raw frames: there is no message or timeout, and the frame's toString becomes the
     * requestId.
     */
    constructor(packet: TcpFrame, businessId: Int?, appType: AppType, isRelease: Boolean) :
            this(packet.toString(), null, packet, null, businessId, appType, isRelease)

    override fun readableString(): String = packetReadableString.toString()

    override fun toByteArray(): ByteArray = clientPacket.toByteArray()

    private fun buildHeader(timeout:Int?,businessId: Int?, appType: AppType): MessageHeader {
        // A null businessId defaults to 6 only for RequestTobLogout messages.
        val businessId = businessId ?: if(message is RequestTobLogout) 6 else null
        return MessageHeader.Builder().apply {
            app_type(appType.value)
            cmd(orgPacket.command)
            message_type(1)
            timeout(timeout)
            business_id(businessId)
            if (orgPacket.command == 0xff) {
                extended_service(true)
                service_id(orgPacket.data[0].toInt() and 0xFF)
                // Replaces the cmd set above with the real command carried in the data.
                cmd(orgPacket.data[1].toInt() and 0xFF)
            }
        }.build()
    }

    /**
     * Little-endian encoding, the inverse of PacketReader.bytesToInt: 298 gives 0x2A, 0x01, 0, 0.
     */
    fun intToBytes(i: Int) = byteArrayOf(
            (i and 0x000000FF).toByte(),
            ((i and 0x0000FF00) shr 8).toByte(),
            ((i and 0x00FF0000) shr 16).toByte(),
            ((i and 0x00FFFFFF.inv()) shr 24).toByte()
    )
}
