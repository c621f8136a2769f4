package com.dalveren.app.network.useragent

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends each request with the app's user agent: the request's own (or the system's) followed by
 * the app's items from [UserAgentHelper].
 */
class UserAgentInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val base = request.header("User-Agent") ?: System.getProperty("http.agent")
        val userAgent = UserAgentHelper.buildUserAgent(base)
        return chain.proceed(request.newBuilder().header("User-Agent", userAgent).build())
    }
}
