/*
 * Wraps an outgoing TCP frame in a frame with a header, sent with command 188. The constructor
 * builds the full byte layout at once and keeps it in clientPacket, which toByteArray() returns.
 * The layout is a 4-byte little-endian header length, then the serialized MessageHeader, then a
 * 4-byte little-endian body length, then the body. For extended frames (cmd 255), the first two
 * data bytes move from the body into the header as service id and command id. The other overrides
 * return the constructor arguments or describe the original frame.
 */
package com.dalveren.app.network.tcp.magic

import com.renvemex.network.tcp.TcpFrame
import com.google.android.gms.common.util.Base64Utils
import com.dalveren.app.network.tcp.TcpPacket
import com.dalveren.app.util.client.ClientApiFactory
import com.dalveren.protocol.action.RequestTobLogout
import com.dalveren.protocol.coreserver.protocol.MessageHeader
import com.squareup.wire.Message

class TcpMagicPacket(
    private val requestId: String?,
    private val message: Message?,
    private val orgPacket: TcpFrame,
    private val timeout: Int?
) : TcpPacket {
    private val readableBuilder = StringBuilder()
    private var clientPacket: TcpFrame

    constructor(packet: TcpFrame) : this(packet.toString(), null, packet, null)

    // Build the body packet: header size, header, body size and body
    init {
        buildHeader()
        val headerBytes = buildHeader().toByteArray()
        // Header data size (little endian)
        val headerSize = toLittleEndianBytes(headerBytes.size)

        // Program data
        var bodyData: ByteArray? = null
        // For extended frames, the two leading bytes are already carried in the header, so they
        // are dropped from the body. data must hold at least two bytes, or copyOfRange throws.
        if (orgPacket.cmd == 255) { // extended
            bodyData = orgPacket.data.copyOfRange(
                2,  // SID + CMD
                orgPacket.data.size
            )
        } else {
            bodyData = orgPacket.data
        }
        val bodyDataLen = bodyData?.size ?: 0
        // Program data length (4 bytes)
        val bodySize: ByteArray = toLittleEndianBytes(bodyDataLen)
        // The 8 extra bytes are the two 4-byte length fields. For example, a 10-byte header with a
        // 5-byte body gives 23 bytes: 4 + 10 + 4 + 5.
        val packetData = ByteArray(headerBytes.size + bodyDataLen + 8)
        for (i in headerSize.indices) {
            packetData[i] = headerSize[i]
        }
        var packetPos = headerSize.size
        var index = 0
        for (i in packetPos until packetPos + headerBytes.size) {
            packetData[i] = headerBytes[index]
            index++
        }
        packetPos += headerBytes.size
        index = 0
        for (i in packetPos until packetPos + bodySize.size) {
            packetData[i] = bodySize[index]
            index++
        }
        packetPos += bodySize.size
        if (bodyData != null) {
            index = 0
            for (i in packetPos until packetPos + bodyDataLen) {
                packetData[i] = bodyData[index]
                index++
            }
        }
        // The payload is fixed at construction, so later changes to the business id are not
        // reflected in this packet.
        clientPacket = TcpFrame(188, packetData)
    }

    override fun toReadableString(): String {
        return readableBuilder.toString()
    }

    override fun getMessage(): Message? {
        return message
    }

    override fun getOrgPacket(): TcpFrame {
        return orgPacket
    }

    override fun describe(): String {
        return "${orgPacket.cmd}, ${Base64Utils.encode(orgPacket.data)}"
    }

    /**
     * Build request header
     *
     * @return request header
     */
    fun buildHeader(): MessageHeader {
        // Get ID for TOB requests
        var businessId = ClientApiFactory.BusinessAccountInfo.getTobBusinessId()
        // A logout sent with no business id on record still carries one, so the header always
        // names a business for that message.
        if (businessId == null && message is RequestTobLogout) {
            businessId = 6
        }
        val builder = MessageHeader.Builder()
            .app_type(1)
            .cmd(orgPacket.cmd)
            .message_type(1)
            .timeout(timeout)
            .business_id(businessId)

        // For Extended CMD, need extract service id and command id from body
        // The first byte of body data is Service ID, the second byte is command ID
        if (orgPacket.cmd == 255) {
            // These override the cmd set above. Masking with 0xFF keeps a byte above 127
            // positive.
            builder.extended_service(true)
                .service_id(orgPacket.data[0].toInt() and 0xFF)
                .cmd(orgPacket.data[1].toInt() and 0xFF)
        }
        return builder.build()
    }

    override fun getRequestId(): String? {
        return requestId
    }

    override fun toByteArray(): ByteArray {
        return clientPacket.toByteArray()
    }

    /**
     * Writes the least significant byte first. For example, 300 (0x012C) becomes [0x2C, 0x01,
     * 0x00, 0x00].
     */
    fun toLittleEndianBytes(value: Int): ByteArray {
        val bb = ByteArray(Integer.BYTES)
        bb[0] = (value and 0xFF).toByte()
        bb[1] = (value and 0xFF00 shr Byte.SIZE_BITS).toByte()
        bb[2] = (value and 0xFF0000 shr Byte.SIZE_BITS * 2).toByte()
        // -0x1000000 is the mask 0xFF000000. The shift is arithmetic, but toByte() keeps only the
        // low 8 bits, so the top byte is still correct for negative values.
        bb[3] = (value and -0x1000000 shr Byte.SIZE_BITS * 3).toByte()
        return bb
    }
}
