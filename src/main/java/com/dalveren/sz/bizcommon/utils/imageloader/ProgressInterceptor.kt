/*
 * OkHttp interceptor that replaces each response body with a ProgressResponseBody2 keyed by the
 * full request URL. Reading the body then reports progress to ImageProgressDispatcher.
 */
package com.dalveren.sz.bizcommon.utils.imageloader

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody

/**
 * 图片加载进度拦截器
 */
object ProgressInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        // A missing body is replaced by an empty one, so a wrapper can always be built.
        val responseBody = response.body() ?: ResponseBody.create(null, "")
        val listener: ProgressListener2 = ImageProgressDispatcher
        return response.newBuilder()
            .body(
                ProgressResponseBody2(
                    request.url().toString(),
                    responseBody,
                    listener
                )
            )
            .build()
    }
}
