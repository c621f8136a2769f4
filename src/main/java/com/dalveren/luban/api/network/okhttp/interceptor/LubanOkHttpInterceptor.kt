package com.dalveren.luban.api.network.okhttp.interceptor

import okhttp3.Interceptor
import okhttp3.Response

/**
 * The interceptor an OkHttp client gets while no Luban network module is deployed: the call goes
 * on unchanged and nothing is recorded.
 */
class LubanOkHttpInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
