/*
 * Routes requests that `CronetSupport` accepts and that carry a `CronetRequestTag` to the
 * interceptor exposed by the router's `CronetService`. That service is resolved lazily on first
 * use. If the service or its interceptor is absent, the tag is missing, or the delegate throws an
 * `Exception`, the request continues down the normal OkHttp chain.
 */
package com.dalveren.app.network.cronet.interceptor

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.network.util.CronetSupport
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.cronet.service.CronetService
import com.dalveren.cronet.tag.CronetRequestTag
import okhttp3.Interceptor
import okhttp3.Response

class CronetDelegatingInterceptor : Interceptor {

    @Volatile
    private var delegate: Interceptor? = null

    override fun intercept(chain: Interceptor.Chain): Response {
        val userRequest = chain.request()
        if (!CronetSupport.shouldUseCronet(userRequest)) {
            return chain.proceed(chain.request())
        }
        if (delegate == null) {
            val cronetService = ServiceRouter.getInstance().resolveService(CronetService::class.java)
            delegate = cronetService?.interceptor
        }

        try {
            if (chain.request().tag(CronetRequestTag::class.java) != null && delegate != null) {
                return delegate!!.intercept(chain)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Logger2.b(" CronetInterceptor throw exception ")
        }
        return chain.proceed(chain.request())
    }
}
