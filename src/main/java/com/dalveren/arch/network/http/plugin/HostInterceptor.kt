/*
 * Hands each request to the interceptor registered for its exact URL host, which must then proceed
 * the chain itself; requests to other hosts pass straight through.
 */
package com.dalveren.arch.network.http.plugin

import java.util.concurrent.ConcurrentHashMap
import okhttp3.Interceptor
import okhttp3.Response

class HostInterceptor : Interceptor {
    companion object {
        val instance: HostInterceptor by lazy { HostInterceptor() }
    }

    // interceptors keyed by request host
    val registry: MutableMap<String, Interceptor> = ConcurrentHashMap()

    override fun intercept(chain: Interceptor.Chain): Response {
        val interceptor = registry[chain.request().url().host()]
        return if (interceptor != null) interceptor.intercept(chain) else chain.proceed(chain.request())
    }
}
