/*
 * Reads one framed message per readPacket call from the stream given to setInputStream. The frame
 * is a 4-byte little-endian size, one skipped byte, a length-prefixed protobuf MessageHeader and a
 * length-prefixed body. The header decides the command number, and for extended services the
 * service id and command are put in front of the body. A response parser registered for the
 * command may decode the body into a typed message; otherwise a raw frame packet is returned.
 * streamPivot and cmd are reset for each packet and only feed the error logs, and every failure
 * leaves as a TcpException.
 */
package com.dalveren.app.network.tcp.magic

import com.renvemex.network.tcp.TcpFrame
import com.ixtefen.android.appkit.logging.Logger2
import com.ixtefen.tcpcore.Packet
import com.ixtefen.tcpcore.PacketReader
import com.ixtefen.tcpcore.exception.TcpException
import com.dalveren.app.apm.ApmManager
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.network.NetworkProvider
import com.dalveren.app.network.compat.ResponseParser
import com.dalveren.protocol.coreserver.protocol.MessageHeader
import com.squareup.wire.Message
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.SocketException
import javax.net.ssl.SSLException

class MagicClientPacketReader : PacketReader {
    /**
     * Running total of bytes requested so far in the current packet, reported in error messages to
     * show where reading stopped.
     */
    var streamPivot = 0
    /**
     * Command of the packet being read; it stays 0 in the logs if the failure happens before the
     * header is parsed.
     */
    var cmd = 0

    private var inputStream: InputStream? = null

    override fun setInputStream(inputStream: InputStream) {
        this.inputStream = inputStream
    }

    @Throws(TcpException::class)
    override fun readPacket(): Packet {
        return try {
            // Reset first so that logs for this packet do not show the previous packet's position
            // or command.
            streamPivot = 0
            cmd = 0
            val headerSizeMem = readBytes(4)
            val headerSize: Int = toLittleEndianInt(headerSizeMem)
            // The one byte between the size field and the header length is read and discarded.
            readBytes(1)

            // reader message header with the size of header
            val header: MessageHeader =
                parseHeader(readBytes(toLittleEndianInt(readBytes(4))))

            // Extended services all report command 255; otherwise only the low 8 bits of
            // header.cmd are kept, so 300 becomes 44.
            cmd =
                if (header.extended_service == true) 255 else header.cmd.toInt() and 255

            // reader message body
            val body = readBytes(toLittleEndianInt(readBytes(4)))

            val finalBody: ByteArray
            // With service_id 3, cmd 7 and a 10-byte body, the result is a 12-byte body that
            // starts with 3, 7.
            if (header.extended_service == true) {
                finalBody = ByteArray(body.size + 2)
                finalBody[0] = (header.service_id.toInt() and 255).toByte()
                finalBody[1] = (header.cmd.toInt() and 255).toByte()
                body.copyInto(finalBody, 2, 0, body.size)
            } else {
                finalBody = body
            }

            val tcpFrame =
                TcpFrame(cmd, finalBody)
            var result: TcpMagicPacket? = null
            val compat: ResponseParser<*>? = NetworkProvider.getCompat(cmd)
            if (compat != null) {
                // Any parse failure, including a second value that is not a wire Message, is
                // logged and reported; result stays null and the raw frame packet is returned
                // instead of failing the read.
                try {
                    val pair = compat.parseResponse(finalBody)

                    Logger2.debug("Response $cmd, ${pair.first as? String}")
                    result = TcpMagicPacket(pair.first as? String, pair.second as Message, tcpFrame, null)
                } catch (e: Exception) {
                    ShopeeApplication.get().appSession.errorLogger().e(
                        e, "Exception while parsing the response"
                    )
                    ApmManager.getNonFatalManager().reportException(e)
                }
            }

            result ?: TcpMagicPacket(tcpFrame)
        } catch (e: IllegalStateException) {
            logReadError(e, "Illegal state before reading Bytes")
            throw TcpException(e)
        } catch (e: RuntimeException) {
            // Only about one in a hundred of these failures is logged
            if (System.currentTimeMillis() % 100 == 0L) {
                logReadError(e, "Fail to read Bytes")
            }

            throw TcpException(e)
        } catch (e: SocketException) {
            // Socket errors are converted without logging.
            throw TcpException(e)
        } catch (e: SSLException) {
            // SSLException is an IOException, so it is caught here before the IOException branch
            // and logged with the same time-based sampling.
            if (System.currentTimeMillis() % 100 == 0L) {
                logReadError(e, "IO exception")
            }

            throw TcpException(e)
        } catch (e: IOException) {
            logReadError(e, "IO exception")

            throw TcpException(e)
        } catch (e: Exception) {
            logReadError(e, "General exception")
            throw TcpException(e)
        }
    }

    /**
     * Byte 0 is the least significant, so [0x10, 0x02, 0, 0] gives 0x0210 = 528; masking with 255
     * stops negative bytes from sign-extending into higher bits.
     */
    fun toLittleEndianInt(b: ByteArray): Int {
        var num = 0
        for (i in b.indices) {
            num = num or ((b[i].toInt() and 255) shl (i * 8))
        }
        return num
    }

    fun parseHeader(headerMem: ByteArray): MessageHeader {
        return NetworkProvider.wire
            .parseFrom(headerMem, 0, headerMem.size, MessageHeader::class.java)
    }

    /**
     * Reads exactly n bytes in chunks of at most DEFAULT_BUFFER_SIZE, looping because a single
     * read may return fewer bytes than asked. If the stream ends (read returns -1 or 0) before n
     * bytes arrive, it throws a RuntimeException holding the progress and the partial data.
     */
    @Throws(IOException::class, IllegalStateException::class)
    fun readBytes(n: Int): ByteArray {
        if (n <= 0) {
            throw IllegalStateException(
                "Failure when readNBytes. N in stream is supposed to be larger than 0. startByte=${streamPivot}"
            )
        }
        // Advanced by the full requested count before reading, so after a failure it points past
        // the requested field, not at the last byte received.
        streamPivot += n
        // grow the buffer only as data actually arrives instead of trusting the declared size
        val chunk = ByteArray(minOf(n, DEFAULT_BUFFER_SIZE))
        val buffer = ByteArrayOutputStream(minOf(n, DEFAULT_BUFFER_SIZE))
        var byteOffset = 0
        var byteCount = n
        while (true) {
            val bytes = inputStream!!.read(chunk, 0, minOf(byteCount, chunk.size))
            if (bytes <= 0)
                break
            buffer.write(chunk, 0, bytes)
            if (bytes >= byteCount) {
                return buffer.toByteArray()
            }
            byteOffset += bytes
            byteCount -= bytes
        }
        throw RuntimeException(
            "Failure when readNBytes, " +
                "streamPivot=${streamPivot}, byteOffset=${byteOffset}, byteCount=${byteCount}," +
                " totalByte=${n}" +
                "buffer=${buffer.toByteArray().toString(Charsets.UTF_8)}"
        )
    }

    /**
     * Sends the failure, with stream position and command, to the debug log, the app error logger
     * and the non-fatal reporter.
     */
    fun logReadError(e: Exception, msg: String) {
        Logger2.error(
            "TCP-DEBUG : %s",
            "Exception($msg) in MagicClientPacketReader :" +
                " current stream pivot is $streamPivot, CMD=${cmd}, rawExpMsg=${e.localizedMessage}"
        )
        ShopeeApplication.get().appSession.errorLogger().e(e, msg)
        ApmManager.getNonFatalManager().reportException(e)
    }
}
