/*
 * Wraps a response source and, after each read, reports the cumulative bytes read and the body's
 * content length to the body's listener under its URL key.
 */
package com.dalveren.sz.bizcommon.utils.imageloader

import java.io.IOException
import okio.Buffer
import okio.ForwardingSource
import okio.Source

class ProgressForwardingSource(
    private val body: ProgressResponseBody2,
    delegate: Source?,
    source: Source
) : ForwardingSource(source) {
    private var totalBytesRead = 0L

    @Throws(IOException::class)
    override fun read(sink: Buffer, byteCount: Long): Long {
        val bytesRead = super.read(sink, byteCount)
        val totalBytes = body.responseBody.contentLength()
        // At end of stream (-1), the total is set to the content length, so the final report has
        // bytesRead equal to totalBytes and the dispatcher treats it as finished. If the length is
        // unknown (-1), both values are -1.
        totalBytesRead =
            if (bytesRead == -1L) totalBytes else totalBytesRead + bytesRead

        val listener = body.progressListener
        val key = body.key
        listener.onProgress(key, totalBytesRead, totalBytes)
        return bytesRead
    }
}
