/*
 * Request body over a slice of a byte array whose reported length is byteCount.
 */
package com.dalveren.shopeenetwork.common.http

import java.io.IOException
import okio.BufferedSink

class ByteArrayRequestBody(
    val bytes: ByteArray,
    val contentType: HttpMediaType,
    private val byteCount: Int,
    private val offset: Int
) :
    HttpRequestBody() {
    override fun contentLength(): Long {
        return byteCount.toLong()
    }

    override fun contentType(): HttpMediaType {
        return contentType
    }

    @Throws(IOException::class)
    override fun writeTo(sink: BufferedSink) {
        // Writes byteCount bytes starting at offset, so offset 2 with byteCount 3 sends indices 2
        // to 4.
        sink.write(bytes, offset, byteCount)
    }
}
