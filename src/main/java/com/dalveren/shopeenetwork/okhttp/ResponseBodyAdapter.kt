/*
 * Presents a ResponseBody2 as an OkHttp ResponseBody by passing length and source straight
 * through. A missing or unparsable content type becomes null through MediaType.parse.
 */
package com.dalveren.shopeenetwork.okhttp

import com.dalveren.shopeenetwork.common.http.ResponseBody2
import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.BufferedSource

class ResponseBodyAdapter(
    private val httpResponseBody: ResponseBody2
) : ResponseBody() {

    override fun contentLength(): Long = httpResponseBody.contentLength()

    override fun contentType(): MediaType? =
        httpResponseBody.contentType()?.value?.let { MediaType.parse(it) }

    override fun source(): BufferedSource = httpResponseBody.source()
}
