/*
 * Adapts an OkHttp Call to the HttpRequestAction contract, either wrapping a call OkHttp already
 * made or building a new call from an HttpRequest on a given client. The asynchronous execute
 * enqueues the call and passes OkHttp's failure or response on to the HttpCallback, handing over
 * this wrapper rather than the raw OkHttp call. The blocking execute runs the call on the current
 * thread and converts the response. OkHttp lets a Call run only once, so only one execute call can
 * succeed on each instance.
 */
package com.dalveren.shopeenetwork.okhttp

import com.dalveren.core.context.ComponentContext
import com.dalveren.sdk.logHttpDebug
import com.dalveren.sdk.logHttpError
import com.dalveren.sdk.logHttpInfo
import com.dalveren.sdk.toOkHttpRequest
import com.dalveren.sdk.toShopeeHttpRequest
import com.dalveren.sdk.toShopeeHttpResponse
import com.dalveren.shopeenetwork.common.LoggingConfig
import com.dalveren.shopeenetwork.common.Outcome
import com.dalveren.shopeenetwork.common.http.HttpCallback
import com.dalveren.shopeenetwork.common.http.HttpRequest
import com.dalveren.shopeenetwork.common.http.HttpRequestAction
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Response
import java.io.IOException

class OkHttpCall : HttpRequestAction {
    lateinit var call: Call
    /**
     * Null when wrapping an existing call, which turns all logging off for that wrapper.
     */
    val loggingConfig: LoggingConfig?

    constructor(okHttpCall: Call) : super(okHttpCall.request().toShopeeHttpRequest()) {
        call = okHttpCall
        loggingConfig = null
    }

    constructor(
        request: HttpRequest,
        okHttpClient: OkHttpClient,
        loggingConfig: LoggingConfig,
        context: ComponentContext
    ) : super(request) {
        // The ComponentContext is stored as a tag keyed by its class, so code that sees the OkHttp
        // request can read it back with tag(ComponentContext::class.java).
        val okHttpRequest = request.toOkHttpRequest(null)
            .newBuilder().tag(ComponentContext::class.java, context).build()
        call = okHttpClient.newCall(okHttpRequest)
        this.loggingConfig = loggingConfig
    }

    override fun execute(callback: HttpCallback) {
        // A null config counts as disabled, and the null-safe check lets the config be used as
        // non-null inside the block.
        if (loggingConfig?.enabled == true) {
            loggingConfig.logger.logHttpDebug("Enqueueing call")
            loggingConfig.logger.logHttpInfo("Enqueueing call", "Request:", request)
        }

        call.enqueue(object : Callback {
            // OkHttp runs this on its dispatcher thread, not on the caller's thread.
            override fun onFailure(call: Call, e: IOException) {
                if (loggingConfig?.enabled == true) {
                    loggingConfig.logger.logHttpDebug("Call failed")
                    loggingConfig.logger.logHttpInfo(
                        "Call failed",
                        "Call:",
                        this@OkHttpCall,
                        "OkHttp Call:",
                        call)

                    loggingConfig.logger.logHttpError(
                        "Call failed",
                        "Call:",
                        this@OkHttpCall,
                        "OkHttp Call:",
                        call,
                        "Exception:",
                        e
                    )
                }

                // The callback is called whether or not logging is enabled.
                callback.onFailure(this@OkHttpCall, e)
            }

            override fun onResponse(call: Call, response: Response) {
                // The conversion happens before logging so that both the raw and the converted
                // response can be logged.
                val shopeeResponse = response.toShopeeHttpResponse()
                if (loggingConfig?.enabled == true) {
                    loggingConfig.logger.logHttpDebug("Call response")
                    loggingConfig.logger.logHttpInfo(
                        "Call response",
                        "OkHttp Call:",
                        call,
                        "OkHttp Response:",
                        response,
                        "Response",
                        shopeeResponse
                    )
                }
                callback.onResponse(this@OkHttpCall, shopeeResponse)
            }
        })
    }

    override fun execute(): Outcome {
        // Blocks until a response arrives, and any IOException from OkHttp reaches the caller
        // unchanged.
        val response = call.execute()
        return response.toShopeeHttpResponse()
    }
}
