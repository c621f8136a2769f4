/*
 * Adapts an OkHttp ResponseBody to ResponseBody2, forwarding length, media type, source and string
 * reads.
 */
package com.dalveren.shopeenetwork.okhttp

import com.dalveren.shopeenetwork.common.http.HttpMediaType
import com.dalveren.shopeenetwork.common.http.HttpMediaType.Companion.parseMediaType
import com.dalveren.shopeenetwork.common.http.ResponseBody2
import okhttp3.ResponseBody
import okio.BufferedSource

internal class OkHttpResponseBody(private val body: ResponseBody) : ResponseBody2() {
    override fun contentLength(): Long = body.contentLength()

    override fun contentType(): HttpMediaType? {
        return body.contentType()?.toString()?.parseMediaType()
    }

    override fun source(): BufferedSource = body.source()

    /**
     * Reads the whole body into a string, and an OkHttp response body can be consumed only once.
     */
    override fun string(): String = body.string()
}
