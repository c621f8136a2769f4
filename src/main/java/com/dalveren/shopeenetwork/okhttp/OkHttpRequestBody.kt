/*
 * Adapts an OkHttp RequestBody to the library's HttpRequestBody by forwarding each call to it.
 */
package com.dalveren.shopeenetwork.okhttp

import com.dalveren.shopeenetwork.common.http.HttpMediaType
import com.dalveren.shopeenetwork.common.http.HttpMediaType.Companion.parseMediaType
import com.dalveren.shopeenetwork.common.http.HttpRequestBody
import okhttp3.RequestBody
import okio.BufferedSink

internal class OkHttpRequestBody constructor(private val body: RequestBody) : HttpRequestBody() {
    override fun contentLength(): Long = body.contentLength()

    /**
     * Converts through the media type's string form, and a null OkHttp type stays null.
     */
    override fun contentType(): HttpMediaType? = body.contentType()?.toString()?.parseMediaType()

    override fun writeTo(sink: BufferedSink) = body.writeTo(sink)
}
