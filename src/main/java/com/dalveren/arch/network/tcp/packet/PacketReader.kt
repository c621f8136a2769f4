/*
 * Reads one framed response from the input stream and turns it into a ProtocolPacket. readPacket
 * pulls length-prefixed sections through readNBytes, decodes the header with Wire, rebuilds a
 * TcpFrame and, when processorProvider returns a parser for the command, attaches the parsed
 * request id and message. streamPivot and cmd are reset on each call and passed to
 * exceptionReporter, so every report shows how far into the frame the failure happened. Every
 * failure leaves readPacket as a TcpCoreException.
 */
package com.dalveren.arch.network.tcp.packet

import com.renvemex.network.tcp.TcpFrame
import com.ixtefen.tcpcore.exception.TcpCoreException
import com.dalveren.app.network.compat.ResponseParser
import com.dalveren.app.network.NetworkProvider
import com.dalveren.protocol.action.AppType
import com.dalveren.protocol.coreserver.protocol.MessageHeader
import com.dalveren.shopeenetwork.common.tcp.ShopeeNetworkPacket
import com.dalveren.shopeenetwork.common.tcp.TcpStreamReader
import com.squareup.wire.Message
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.SocketException
import javax.net.ssl.SSLException

class PacketReader(
        private var inputStream: InputStream?,
        private val processorProvider: (Int) -> ResponseParser<*>?,
        private val businessId: Int?,
        private val appType: AppType,
        private val debugLog:Boolean,
        private val exceptionReporter: (Exception,String,Int,Int) -> Unit
) : TcpStreamReader {

    /**
     * Bytes requested so far in the current packet, including a failed read, since readNBytes adds
     * n before reading.
     */
    private var streamPivot = 0
    /**
     * Stays 0 until the header is parsed, so early failures report cmd 0.
     */
    private var cmd = 0

    override fun setInputStream(inputStream_: InputStream?) {
        inputStream = inputStream_
    }

    private fun reportException(e: Exception, msg: String) {
        exceptionReporter.invoke(e, msg, streamPivot, cmd)
    }

    @Throws(TcpCoreException::class)
    override fun readPacket(): ShopeeNetworkPacket {
        try {
            // Layout, with every size field four bytes little-endian: total size (ignored), one
            // command byte (ignored), header size, header, payload size, payload.
            streamPivot = 0
            cmd = 0
            // get total size of the packet
            val totalSize = bytesToInt(readNBytes(4))

            // cmd
            readNBytes(1)

            // get header
            val headerSizeBytes = readNBytes(4)
            val headerSize = bytesToInt(headerSizeBytes)
            val headerBytes = readNBytes(headerSize)
            val header = parseHeader(headerBytes)

            // All extended-service packets share command 0xFF; their real service_id and cmd are
            // moved into the payload below.
            cmd = if (header.extended_service == true) {
                0xFF
            } else {
                header.cmd and 0xFF.toByte().toInt()
            }

            // get payload
            val payloadSizeBytes = readNBytes(4)
            val payloadSize = bytesToInt(payloadSizeBytes)
            var payloadBytes = readNBytes(payloadSize)

            // Prefixes service_id and cmd so ProtocolPacket can split them off again; service_id
            // 3, cmd 7 and a 10-byte payload give 12 bytes starting 3, 7.
            if (header.extended_service == true) {
                val packetBytes = ByteArray(payloadBytes.size + 2)
                packetBytes[0] = (header.service_id and 0xFF).toByte()
                packetBytes[1] = (header.cmd and 0xFF).toByte()
                payloadBytes.copyInto(packetBytes, destinationOffset = 2)
                payloadBytes = packetBytes
            }

            // create frame
            val frame = TcpFrame(cmd, payloadBytes)

            // parse
            val processor = processorProvider.invoke(cmd)
            val tcpPacket = processor?.let {
                try {
                    // A null result, or a pair whose values are not a String and a Message, throws
                    // and is handled by the catch below.
                    val pair = checkNotNull(it.parseResponse(payloadBytes)) { "parsed message from processor is null" }
                    ProtocolPacket(
                        requestId = pair.first as String,
                        message = pair.second as Message,
                        orgPacket = frame,
                        timeout = null,
                        businessId = businessId,
                        appType = appType,
                        isRelease = debugLog
                    )
                } catch (e: Exception) {
                    // report and fall back to a packet without a parsed message
                    reportException(e, "Exception while parsing the response for cmd=$cmd while using processor ${it::class.java}")
                    null
                }
            } ?: ProtocolPacket(frame, businessId, appType, debugLog)

            return tcpPacket
        } catch (e: IllegalStateException) {
            // Raised by readNBytes for a size of zero or less; this catch must stay before
            // RuntimeException, its superclass, so it is always reported.
            reportException(e, "Illegal state before reading Bytes")
            throw TcpCoreException(e)
        } catch (e: RuntimeException) {
            // report only a sample of these
            if (System.currentTimeMillis() % 100 == 0L) {
                // Covers short reads from readNBytes; a report is sent only when the current
                // millisecond count is a multiple of 100.
                reportException(e, "Fail to read Bytes")
            }
            throw TcpCoreException(e)
        } catch (e: SocketException) {
            // Socket errors are wrapped without a report; SocketException and SSLException must
            // come before IOException, their superclass, to get their own handling.
            throw TcpCoreException(e)
        } catch (e: SSLException) {
            // report only a sample of these
            if (System.currentTimeMillis() % 100 == 0L) {
                reportException(e, "IO exception")
            }
            throw TcpCoreException(e)
        } catch (e: IOException) {
            reportException(e, "IO exception")
            throw TcpCoreException(e)
        } catch (e: Exception) {
            reportException(e, "General exception")
            throw TcpCoreException(e)
        }
    }

    /**
     * Little-endian decode: bytes 0x2A, 0x01, 0, 0 give 0x2A + 0x01 × 256 = 298; masking with 0xFF
     * stops negative bytes from sign-extending.
     */
    private fun bytesToInt(bytes: ByteArray) = bytes.foldIndexed(initial = 0) { index, sum, byte ->
        sum or ((byte.toInt() and 0xFF).shl(index * 8))
    }

    private fun parseHeader(headerBytes: ByteArray): MessageHeader {
        return NetworkProvider.wire.parseFrom(headerBytes, 0, headerBytes.size, MessageHeader::class.java)
    }

    /**
     * Returns exactly n bytes or throws; n must be positive, so a declared size of zero also fails
     * the packet.
     */
    private fun readNBytes(n: Int): ByteArray {
        if (n > 0) {
            streamPivot += n
        } else {
            throw IllegalStateException("Failure when readNBytes. N in stream is supposed to be larger than 0. startByte=$streamPivot".toString())
        }
        // grow the buffer with the bytes actually received instead of trusting the declared size up front
        val chunkSize = minOf(n, 8192)
        val readerBuffer = ByteArrayOutputStream(chunkSize)
        val chunk = ByteArray(chunkSize)
        var byteOffset = 0
        var byteCount = n
        var readResult = 0
        // Each read asks for at most the remaining count and the chunk size; a result of 0 or -1
        // ends the loop and falls through to the exception.
        while (inputStream!!.read(chunk, 0, minOf(byteCount, chunkSize)).apply { readResult = this } > 0) {
            readerBuffer.write(chunk, 0, readResult)
            // Reads never exceed byteCount, so this holds once the last missing bytes arrive; for
            // n = 10000, a read of 8192 leaves byteCount 1808, and a read of 1808 completes it.
            if (readResult >= byteCount) {
                return readerBuffer.toByteArray()
            }
            byteOffset += readResult
            byteCount -= readResult
        }

        throw RuntimeException(
            "Failure when readNBytes, " +
                "streamPivot=$streamPivot, " +
                "byteOffset=$byteOffset, " +
                "byteCount=$byteCount, " +
                "totalByte=$n" +
                "buffer=${String(readerBuffer.toByteArray())}"
        )
    }

}
