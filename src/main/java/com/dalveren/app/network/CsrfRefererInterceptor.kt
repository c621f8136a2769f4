/*
 * OkHttp interceptor that adds a fixed Referer and a CSRF token header to each request whose
 * method is not in SAFE_METHODS. Other requests pass through untouched.
 */
package com.dalveren.app.network

import com.dalveren.app.network.http.util.CsrfTokenUtil
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class CsrfRefererInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Matching is exact and case-sensitive, so "post" or "get" in lowercase would both receive
        // the headers.
        if (request.method() in SAFE_METHODS) {
            return chain.proceed(request)
        }
        val finalRequest = request.newBuilder().addHeader(
                "Referer",
                "https://mall.store.example/"
        ).addHeader(
                "X-CSRFToken",
                CsrfTokenUtil.getToken()
        ).build()
        return chain.proceed(finalRequest)
    }

    companion object {
        @JvmField
        val SAFE_METHODS = setOf("GET", "HEAD", "TRACE", "OPTIONS")
    }
}
