/*
 * Passes each OkHttp call through unchanged, handing the outgoing request and the returned
 * response to SploggerHelper for logging. When an I/O failure occurs, it records an HRSData entry
 * tagged "HRS" and then rethrows the same exception, so callers still see the original failure.
 */
package com.dalveren.app.tracking.splogger

import com.dalveren.addon.coinanimation.impl.logMessage
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.tracking.splogger.entity.HRSData
import com.dalveren.app.tracking.splogger.helper.SploggerHelper
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class HrsTrackingInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var error = ""
        // Declared outside the try so the catch block can still report the URL once it has been
        // read from the request.
        var url = ""

        try {
            val httpRequest = chain.request()
            url = httpRequest.url().toString()
            SploggerHelper.logHttpRequest(httpRequest)
            val httpResponse = chain.proceed(httpRequest)
            SploggerHelper.logHttpResponse(httpResponse)
            return httpResponse
        } catch (e: IOException) {
            // Example: a SocketTimeoutException with message "timeout" becomes
            // "SocketTimeoutException:timeout"; status is fixed to "0" and requestID to null
            // because no response exists.
            error = e.javaClass.simpleName + ":" + e.message
            SploggerHelper.getLogger()?.let {
                // runCatching keeps a failure while logging from replacing the original
                // IOException; when getLogger() returns null, nothing is recorded.
                runCatching {
                    it.logMessage(
                        context = ShopeeApplication.get().shopeeContext,
                        tag = "HRS",
                        message = HRSData(
                            url = url,
                            status = "0",
                            requestID = null,
                            error = error,
                        )
                    )
                }
            }
            // Only IOException reaches this path; other exception types propagate without an HRS
            // record.
            throw e
        }
    }
}
