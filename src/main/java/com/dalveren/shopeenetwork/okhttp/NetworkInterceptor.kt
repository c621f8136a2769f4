/*
 * Runs the same Interceptor2 bridge at OkHttp's network level. The current list is fetched on each
 * call, and a final Interceptor2 forwards the converted request to the OkHttp chain. The result of
 * running the chain must come back as an OkHttpResponse.
 */
package com.dalveren.shopeenetwork.okhttp

import com.dalveren.sdk.logHttpDebug
import com.dalveren.sdk.logHttpInfo
import com.dalveren.sdk.toOkHttpRequest
import com.dalveren.sdk.toShopeeHttpRequest
import com.dalveren.sdk.toShopeeHttpResponse
import com.dalveren.shopeenetwork.common.LoggingConfig
import com.dalveren.shopeenetwork.common.http.HttpResponse2
import com.dalveren.shopeenetwork.common.http.Interceptor2
import okhttp3.Interceptor
import okhttp3.Response

class NetworkInterceptor(
    private val loggingConfig: LoggingConfig,
    private val getInterceptors: () -> List<Interceptor2>
) : Interceptor {

    override fun intercept(okHttpChain: Interceptor.Chain): Response {

        val interceptors = getInterceptors()

        if (loggingConfig.enabled) {
            loggingConfig.logger.logHttpDebug("Running network interceptors")

            loggingConfig.logger.logHttpInfo("Converting OkHttp request chain $okHttpChain to RealHttpInterceptorChain")

            loggingConfig.logger.logHttpInfo("Total ${interceptors.size} ShopeeNetwork HttpInterceptors found")
        }
        // Run the interceptors

        val realHttpInterceptorChain = RealInterceptorChain(
            loggingConfig,
            okHttpChain,
            interceptors + object : Interceptor2 {
                // Call the OkHttp chain's proceed()
                override fun intercept(chain: Interceptor2.Chain): HttpResponse2 {
                    if (loggingConfig.enabled) {
                        loggingConfig.logger.logHttpDebug("Sending the intercepted chain back to OkHttp")
                        loggingConfig.logger.logHttpInfo("Sending the intercepted chain $chain back to OkHttp")
                    }
                    // Unlike the application-level bridge, no timeouts are copied here. The cast
                    // still requires a RealInterceptorChain and throws ClassCastException
                    // otherwise.
                    return okHttpChain.proceed((chain as RealInterceptorChain).request.toOkHttpRequest(okHttpChain.request()))
                        .toShopeeHttpResponse()
                }
            }
        )
        // Return the response from running the chain.
        val httpResponse = realHttpInterceptorChain.proceed(okHttpChain.request().toShopeeHttpRequest())

        // No OkHttp Response is built from other fields at this level. Any HttpResponse2 that is
        // not an OkHttpResponse ends the call with IllegalStateException, as short circuiting is
        // not allowed here.
        if (httpResponse is OkHttpResponse) {
            return httpResponse.response
        } else {
            throw IllegalStateException("Network interceptor cannot short circuit the chain.")
        }
    }
}
