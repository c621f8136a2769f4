/*
 * OkHttp interceptor that adds one header, filled from AcMgr's env info, to each request while a
 * feature toggle is enabled. Otherwise it forwards the request unchanged.
 */
package com.dalveren.app.network

import com.dalveren.af.AcMgr
import com.dalveren.app.application.ShopeeApplication
import okhttp3.Interceptor
import okhttp3.Response

class AcEnvInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val shopeeApplication = ShopeeApplication.get()
        // attach the env info header only when the toggle is on
        if (shopeeApplication.appComponent.featureToggleManager.isEnabled("521f051893d1146c8cd38ea1027137d49deea05b6220dc3e69cd31bdff89317f", null)) {
            // addHeader appends, so any existing header with this name is kept alongside it.
            return chain.proceed(request.newBuilder()
                    .addHeader("af-ac-enc-dat", AcMgr.getInstance().getEnvInfo(ShopeeApplication.get()))
                    .build())
        }
        return chain.proceed(request)
    }
}
