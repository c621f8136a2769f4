/*
 * Prepares requests bound for Cronet in the way OkHttp's bridge step does before they go down the
 * chain. It tags the request, fills in body, host, connection, compression, cookie and user-agent
 * headers that the caller left unset, and stores any response cookies in the injected `CookieJar`.
 * Requests that `CronetSupport` rejects pass through untouched.
 */
package com.dalveren.app.network.cronet.interceptor

import com.dalveren.app.network.util.CronetSupport
import com.dalveren.cronet.tag.CronetRequestTag
import okhttp3.CookieJar
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.Util
import okhttp3.internal.Version
import okhttp3.internal.http.HttpHeaders

class CookieBridgeInterceptor(private val cookieJar: CookieJar) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {

        val userRequest = chain.request()

        // check whether should use cronet
        if (!CronetSupport.shouldUseCronet(userRequest)) {
            return chain.proceed(chain.request())
        }


        // `CronetDelegatingInterceptor` checks for this tag and hands only tagged requests to the
        // Cronet interceptor. Without it, the request falls back to plain OkHttp.
        val requestBuilder = chain.request().newBuilder().tag(CronetRequestTag::class.java, CronetRequestTag())
        val body = userRequest.body()
        if (body != null) {
            val contentType = body.contentType()
            if (contentType != null) {
                requestBuilder.header("Content-Type", contentType.toString())
            }

            // A length of -1 means the length is unknown, so the body is sent chunked. The two
            // headers are kept mutually exclusive. For example, a 42-byte body gets
            // `Content-Length: 42` and no `Transfer-Encoding`.
            val contentLength = body.contentLength()
            if (contentLength != -1L) {
                requestBuilder.header("Content-Length", contentLength.toString())
                requestBuilder.removeHeader("Transfer-Encoding")
            } else {
                requestBuilder.header("Transfer-Encoding", "chunked")
                requestBuilder.removeHeader("Content-Length")
            }
        }

        if (userRequest.header("Host") == null) {
            requestBuilder.header("Host", Util.hostHeader(userRequest.url(), false))
        }

        if (userRequest.header("Connection") == null) {
            requestBuilder.header("Connection", "Keep-Alive")
        }

        // gzip is requested only when the caller chose neither an encoding nor a byte range.
        if (userRequest.header("Accept-Encoding") == null && userRequest.header("Range") == null) {
            requestBuilder.header("Accept-Encoding", "gzip")
        }

        val cookies = cookieJar.loadForRequest(userRequest.url())
        //使用外部注入的cookieJar转换cookie
        if (cookies != null && !cookies.isEmpty()) {
            // Joins the jar's cookies into one header. For example, cookies `a=1` and `b=2` become
            // `Cookie: a=1; b=2`. An empty jar result leaves any existing Cookie header untouched.
            val sb = StringBuilder()
            var i = 0
            val size = cookies.size
            while (i < size) {
                if (i > 0) {
                    sb.append("; ")
                }
                val cookie = cookies[i]
                sb.append(cookie.name()).append('=').append(cookie.value())
                i++
            }
            val cookieString = sb.toString()
            requestBuilder.header("Cookie", cookieString)
        }

        if (userRequest.header("User-Agent") == null) {
            requestBuilder.header("User-Agent", Version.userAgent())
        }

        val networkResponse = chain.proceed(requestBuilder.build())

        // Saves the response's `Set-Cookie` headers into the same jar, keyed by the original URL,
        // so later requests pick them up.
        HttpHeaders.receiveHeaders(cookieJar, userRequest.url(), networkResponse.headers())

        // The response is rebound to the caller's original request, not the header-augmented one
        // sent down the chain.
        return networkResponse.newBuilder()
                .request(userRequest)
                .build()
    }

}
