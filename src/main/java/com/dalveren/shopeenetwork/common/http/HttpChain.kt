package com.dalveren.shopeenetwork.common.http

/**
 * What an Interceptor2 sees of a call: the request, its timeouts, call, URL and connection, and
 * proceed to hand the request to the next interceptor.
 */
interface HttpChain {
    val request: HttpRequest
    val connectTimeoutMillis: Int
    val readTimeoutMillis: Int
    val writeTimeoutMillis: Int
    val call: HttpRequestAction
    val url: HttpUrl2
    val connection: Connection2?

    fun proceed(request: HttpRequest): HttpResponse2
}

/** The URL of a call. */
interface HttpUrl2

/** The connection a call runs on. */
interface Connection2
