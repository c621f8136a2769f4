/*
 * Response body that passes content type and length through from the wrapped body. Its content is
 * exposed through a ProgressForwardingSource, so every read reports progress.
 */
package com.dalveren.sz.bizcommon.utils.imageloader

import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.BufferedSource
import okio.buffer

class ProgressResponseBody2(
    /**
     * 图片url
     */
    val key: String,
    val responseBody: ResponseBody,
    val progressListener: ProgressListener2
) :ResponseBody() {
    private var bufferedSource: BufferedSource? = null
    override fun contentType(): MediaType? = responseBody.contentType()

    override fun contentLength(): Long {
        return responseBody.contentLength()
    }

    override fun source(): BufferedSource {
        // The source is built once and cached, so repeated source() calls share one stream and one
        // running byte count.
        if (bufferedSource == null) {
            val upstream = responseBody.source()
            val source: BufferedSource = ProgressForwardingSource(
                this,
                upstream,
                upstream
            ).buffer()
            bufferedSource = source
        }
        return bufferedSource!!
    }
}
