package com.dalveren.luban.module.okhttp.business.adapter

import okhttp3.Headers
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody

/** The parts of OkHttp's requests and responses that the network monitor reads. */
interface IOkHttpAdapter {
    fun url(request: Request): HttpUrl
    fun getRequestHeaders(request: Request): Headers
    fun getRequestBody(request: Request): RequestBody?
    fun getResponseHeaders(response: Response): Headers
    fun getResponseBody(response: Response): ResponseBody?
    fun statusCode(response: Response): Int
    fun getType(mediaType: MediaType?): String?
    fun getSubtype(mediaType: MediaType?): String?

    /** The DNS mode the app's HTTP DNS put on the request, null when there is none. */
    fun getDnsMode(request: Request): String?
}
