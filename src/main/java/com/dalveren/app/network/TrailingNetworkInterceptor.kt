package com.dalveren.app.network

import com.ixtefen.android.appkit.logging.Logger2
import okhttp3.Interceptor
import okhttp3.Response

/**
 * The last network interceptor of the shared Retrofit client (RetrofitProvider): it sees the
 * request exactly as it goes on the wire, after every other interceptor added its headers, and
 * logs those headers' names.
 */
class TrailingNetworkInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        Logger2.debug("HTTP %s %s headers %s", request.method(), request.url(), request.headers().names())
        return chain.proceed(request)
    }
}
