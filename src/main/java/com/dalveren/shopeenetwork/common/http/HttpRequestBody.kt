package com.dalveren.shopeenetwork.common.http

import java.io.IOException
import okio.BufferedSink

/**
 * The body of an HTTP request, written to the connection by writeTo.
 */
abstract class HttpRequestBody {
    abstract fun contentType(): HttpMediaType?

    /** -1 when unknown. */
    open fun contentLength(): Long = -1

    @Throws(IOException::class)
    abstract fun writeTo(sink: BufferedSink)

    companion object {
        /** The text in the media type's charset, UTF-8 when it names none. */
        @JvmStatic
        fun create(content: String, mediaType: HttpMediaType?): HttpRequestBody {
            val bytes = content.toByteArray(mediaType?.charset() ?: Charsets.UTF_8)
            if (mediaType != null) {
                return ByteArrayRequestBody(bytes, mediaType, bytes.size, 0)
            }
            return object : HttpRequestBody() {
                override fun contentType(): HttpMediaType? = null

                override fun contentLength(): Long = bytes.size.toLong()

                override fun writeTo(sink: BufferedSink) {
                    sink.write(bytes)
                }
            }
        }
    }
}
