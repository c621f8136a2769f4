/*
 * Bridges an OkHttp application interceptor to a list of Interceptor2 instances. Each call fetches
 * the current list, appends a final Interceptor2 that hands the request back to the OkHttp chain,
 * and runs them all through a RealInterceptorChain, starting from the converted OkHttp request.
 * The HttpResponse2 that comes back is turned into an OkHttp Response, either by unwrapping it or
 * by rebuilding it field by field.
 */
package com.dalveren.shopeenetwork.okhttp

import com.dalveren.sdk.logHttpDebug
import com.dalveren.sdk.logHttpInfo
import com.dalveren.sdk.toOkHttpHandshake
import com.dalveren.sdk.toOkHttpRequest
import com.dalveren.sdk.toShopeeHttpRequest
import com.dalveren.sdk.toShopeeHttpResponse
import com.dalveren.shopeenetwork.common.LoggingConfig
import com.dalveren.shopeenetwork.common.http.HttpResponse2
import com.dalveren.shopeenetwork.common.http.Interceptor2
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Response

class ApplicationInterceptor(
    private val loggingConfig: LoggingConfig,
    private val getInterceptors: () -> List<Interceptor2>
) : Interceptor {

    override fun intercept(okHttpChain: Interceptor.Chain): Response {

        // The list is fetched on every call, so changes to the supplied list apply from the next
        // request on. The plus below builds a new list and leaves this one unchanged.
        val interceptors = getInterceptors()

        if (loggingConfig.enabled) {
            loggingConfig.logger.logHttpDebug("Running interceptors")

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
                    // The cast assumes the chain reaching this last interceptor is a
                    // RealInterceptorChain; any other chain throws ClassCastException. Its three
                    // timeout values are copied onto the OkHttp chain in milliseconds before the
                    // converted request proceeds.
                    return okHttpChain.withConnectTimeout((chain as RealInterceptorChain).connectTimeoutMillis, TimeUnit.MILLISECONDS)
                        .withReadTimeout(chain.readTimeoutMillis, TimeUnit.MILLISECONDS)
                        .withWriteTimeout(chain.writeTimeoutMillis, TimeUnit.MILLISECONDS)
                        .proceed(chain.request.toOkHttpRequest(okHttpChain.request()))
                        .toShopeeHttpResponse()
                }
            }
        )
        // Return the response from running the chain.
        val httpResponse = realHttpInterceptorChain.proceed(okHttpChain.request().toShopeeHttpRequest())

        // An OkHttpResponse already wraps an OkHttp Response, so it is returned as is. Any other
        // HttpResponse2 is rebuilt below.
        if (httpResponse is OkHttpResponse) {
            return httpResponse.response
        } else {
            val originalRequest = okHttpChain.request()
            // Protocol.get throws IOException for a protocol string that OkHttp does not know. A
            // null body or handshake leaves that field unset, and addHeader keeps repeated header
            // names instead of replacing them.
            return Response.Builder()
                .request(httpResponse.request.toOkHttpRequest(originalRequest)).protocol(
                    Protocol.get(httpResponse.protocol.value)
                )
                .code(httpResponse.code).message(httpResponse.message).handshake(
                    httpResponse.handshake?.toOkHttpHandshake()
                ).body(
                    httpResponse.body?.let {
                        ResponseBodyAdapter(it)
                    }
                ).apply {
                    for (header in httpResponse.headers) {
                        addHeader(header.name, header.value)
                    }
                    sentRequestAtMillis(httpResponse.sentRequestAtMillis)
                    receivedResponseAtMillis(httpResponse.receivedResponseAtMillis)
                }
                .build()
        }
    }
}
