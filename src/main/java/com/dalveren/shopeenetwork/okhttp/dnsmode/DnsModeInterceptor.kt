/*
 * Records per-call metrics and then forwards the request unchanged. The DNS mode header value and
 * the request ID from an HttpRequestTag are stored in the metrics that CallMetricsCache returns
 * for the call.
 */
package com.dalveren.shopeenetwork.okhttp.dnsmode

import com.dalveren.shopeenetwork.common.http.HttpRequestTag
import com.dalveren.shopeenetwork.okhttp.CallMetricsCache
import okhttp3.Interceptor
import okhttp3.Response

internal class DnsModeInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // DNS Mode
        val call = chain.call()

        val request = chain.request()
        val resolutionMode = request.header("SHOPEE_HTTP_DNS_MODE")
        val cache = CallMetricsCache
        val metrics = cache.getMetrics(call)
        // Nothing is stored when the header is absent or the call has no metrics entry, and the
        // header stays on the request.
        if (resolutionMode != null && metrics != null) {
            metrics.put("resolutionMode", resolutionMode)
        }

        // Request ID
        val requestTag = request.tag(HttpRequestTag::class.java)
        if (requestTag != null) {
            cache.getMetrics(call)?.put("requestID", requestTag.requestID)
        }
        return chain.proceed(request)
    }
}
