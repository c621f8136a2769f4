/*
 * Runs the wrapped OkHttp network interceptor only for requests that `CronetSupport` marks for
 * Cronet. Every other request proceeds unchanged.
 */
package com.dalveren.app.network.cronet.interceptor

import com.dalveren.app.network.util.CronetSupport
import okhttp3.Interceptor
import okhttp3.Response

class NetworkDelegateInterceptor(private val okHttpNetworkInterceptorDelegate: Interceptor) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val userRequest = chain.request()
        if (!CronetSupport.shouldUseCronet(userRequest)) {
            return chain.proceed(chain.request())
        }
        return okHttpNetworkInterceptorDelegate.intercept(chain)
    }
}
