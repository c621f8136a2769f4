package com.dalveren.app.network

import com.ixtefen.android.appkit.logging.Logger2
import okhttp3.Interceptor
import okhttp3.Response

/**
 * The first network interceptor of the shared Retrofit client (RetrofitProvider): it sees the call
 * before every other network interceptor and the response after them, and logs how long the
 * network part of the call took.
 */
class LeadingNetworkInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val start = System.nanoTime()
        val response = chain.proceed(request)
        Logger2.debug("HTTP %s %s -> %d in %d ms", request.method(), request.url(), response.code(),
            (System.nanoTime() - start) / 1_000_000)
        return response
    }
}
