/*
 * Abstract response body whose close obtains source() and closes it, letting unchecked exceptions
 * propagate while swallowing checked ones.
 */
package com.dalveren.shopeenetwork.common.http

import java.io.Closeable
import java.io.IOException
import okio.BufferedSource

/**
 * The body of an HTTP response.
 */
abstract class ResponseBody2 : Closeable {
    abstract fun contentType(): HttpMediaType?

    abstract fun contentLength(): Long

    abstract fun source(): BufferedSource

    @Throws(IOException::class)
    abstract fun string(): String

    override fun close() {
        val source: Closeable = source()
        try {
            source.close()
        } catch (e: RuntimeException) {
            throw e
        } catch (e: Exception) {
            // Closed quietly: checked exceptions are ignored
        }
    }
}
