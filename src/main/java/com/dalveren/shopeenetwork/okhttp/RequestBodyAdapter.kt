/*
 * Adapts an HttpRequestBody to OkHttp's RequestBody by passing length and writing straight
 * through. The content type string is parsed with MediaType.parse, which yields null for text it
 * cannot parse.
 */
package com.dalveren.shopeenetwork.okhttp

import com.dalveren.shopeenetwork.common.http.HttpRequestBody
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink

class RequestBodyAdapter(
    private val httpRequestBody: HttpRequestBody
) : RequestBody() {

    override fun contentLength(): Long = httpRequestBody.contentLength()

    override fun contentType(): MediaType? =
        httpRequestBody.contentType()?.value?.let { MediaType.parse(it) }

    override fun writeTo(sink: BufferedSink) {
        httpRequestBody.writeTo(sink)
    }
}
