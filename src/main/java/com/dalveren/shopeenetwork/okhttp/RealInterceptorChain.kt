/*
 * Runs a list of Interceptor2 in order, inside a single OkHttp interceptor. Each proceed creates a
 * chain for the next index, with the same timeouts, call, url and connection, and then runs the
 * interceptor at the current index with that chain. Example with two interceptors: proceed at
 * index 0 runs interceptors[0] with a chain at index 1, and if interceptors[1] also calls proceed,
 * index 2 fails, so the last interceptor has to produce the response itself.
 */
package com.dalveren.shopeenetwork.okhttp

import com.dalveren.sdk.toShopeeHttpRequest
import com.dalveren.shopeenetwork.common.LoggingConfig
import com.dalveren.shopeenetwork.common.http.Connection2
import com.dalveren.shopeenetwork.common.http.HttpRequest
import com.dalveren.shopeenetwork.common.http.HttpRequestAction
import com.dalveren.shopeenetwork.common.http.HttpResponse2
import com.dalveren.shopeenetwork.common.http.HttpUrl2
import com.dalveren.shopeenetwork.common.http.Interceptor2
import com.dalveren.sdk.logHttpDebug
import com.dalveren.sdk.logHttpError
import com.dalveren.sdk.logHttpInfo
import okhttp3.Interceptor

class RealInterceptorChain(
    val loggingConfig: LoggingConfig,
    val interceptors: List<Interceptor2>,
    val index: Int,
    override val request: HttpRequest,
    override val connectTimeoutMillis: Int,
    override val readTimeoutMillis: Int,
    override val writeTimeoutMillis: Int,
    override val call: HttpRequestAction,
    override val url: HttpUrl2,
    override val connection: Connection2?,
) : Interceptor2.Chain {
    /**
     * Starts at index 0. The wrapped call is made without a logging config, so that wrapper does
     * not log.
     */
    constructor(loggingConfig: LoggingConfig, chain: Interceptor.Chain, interceptors: List<Interceptor2>)
            : this(
        loggingConfig,
        interceptors,
        0,
        chain.request().toShopeeHttpRequest(),
        chain.connectTimeoutMillis(),
        chain.readTimeoutMillis(),
        chain.writeTimeoutMillis(),
        OkHttpCall(chain.call()),
        OkHttpUrlHolder(chain.request().url()),
        chain.connection()?.let {
            // Null when OkHttp gives the chain no connection.
            OkHttpConnection(it)
        }
    )

    override fun proceed(request: HttpRequest): HttpResponse2 {
        // An interceptor called proceed after every interceptor had already run, and no response
        // can be produced.
        if (index >= interceptors.size) {
            if (loggingConfig.enabled) {
                loggingConfig.logger.logHttpError("Interceptor index $index out of bounds")
            }
            throw AssertionError("Interceptor index out of bounds")
        }

        // Only the request changes from one chain to the next. The url keeps the value taken from
        // the original OkHttp request, even if a later request points elsewhere.
        val next = RealInterceptorChain(
            loggingConfig,
            interceptors,
            index + 1,
            request,
            connectTimeoutMillis,
            readTimeoutMillis,
            writeTimeoutMillis,
            call,
            url,
            connection
        )

        val interceptor = interceptors[index]

        if (loggingConfig.enabled) {
            loggingConfig.logger.logHttpDebug("Running interceptor $index")
            loggingConfig.logger.logHttpInfo("Running interceptor at $index which is $interceptor")
        }

        // The response comes straight back from the interceptor, so any exception it throws goes
        // to the previous proceed caller.
        val response = interceptor.intercept(next)

        return response
    }
}
