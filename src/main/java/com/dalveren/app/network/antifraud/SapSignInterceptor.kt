/*
 * Adds signature headers from AcMgr.genSign to GET and POST requests whose X-SAP-Type header is 1,
 * 2 or 3, but only while its feature toggle is on. buildSignPayload produces the signed text:
 * sorted query parameters for GET, the raw body for POST. A PerformanceTrace times the signing. If
 * an exception is thrown while signing, it is logged and reported through three channels, and the
 * request still proceeds with X-SAP-Type removed but possibly without some signature headers.
 */
package com.dalveren.app.network.antifraud

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.af.AcMgr
import com.dalveren.app.apm.ApmManager
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.tracking.performance.PerformanceTrace
import com.dalveren.app.util.CrashReporter
import java.io.IOException
import java.nio.charset.Charset
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okio.Buffer

class SapSignInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originRequest = chain.request()
        val isGet = originRequest.method() == "GET"
        val isPost = originRequest.method() == "POST"
        if (!isGet && !isPost) {
            return chain.proceed(originRequest)
        }

        val application = ShopeeApplication.get()
        val isEnabled = application.appSession.featureToggleManager.isEnabledWithDefault(
            "6e78b476772835097637d11a44ca49a7e4d1c1d36f626a6c18d8f313f99620a5",
            null
        )

        if (!isEnabled) {
            return chain.proceed(originRequest)
        }

        val sapType = originRequest.headers()["X-SAP-Type"]
        val type = sapType?.toIntOrNull()
        // A missing, non-numeric or out-of-range type leaves the request untouched, X-SAP-Type
        // header included.
        if (type == null || type < 1 || type > 3) {
            return chain.proceed(originRequest)
        }

        val builder = originRequest.newBuilder()
        try {
            builder.removeHeader("X-SAP-Type")

            val payload = buildSignPayload(originRequest)
            // A null or empty payload, such as a GET with no query or an empty POST, skips
            // genSign, so only the header removal applies.
            val result = if (payload.isNullOrEmpty()) {
                emptyMap()
            } else {
                val gapFiller = PerformanceTrace.Builder("sap_sdk_generate_headers").enableLogging().build()
                gapFiller.start()
                // A null result from genSign counts as no headers. addHeader appends, so a header
                // name already on the request keeps its earlier value alongside the new one.
                val signHeaders = AcMgr.genSign(ShopeeApplication.get(), payload, type, isGet) ?: emptyMap()
                gapFiller.stop()
                signHeaders
            }

            result.forEach {
                builder.addHeader(it.key, it.value)
            }
        } catch (e: Exception) {
            Logger2.d(e)
            CrashReporter.report(e, null)
            ApmManager.getNonFatalManager().reportException(e)
        }
        return chain.proceed(builder.build())
    }

    @Throws(IOException::class)
    fun buildSignPayload(request: Request): String? {
        if (request.method() == "GET") {
            val url = request.url()
            val queryKeys = url.queryParameterNames()
            // Each key's values are sorted and joined with no separator, then the entries are
            // sorted and joined with '&'. For example, ?b=2&a=y&a=x gives "a=xy&b=2".
            val keyValues = queryKeys.map { key ->
                val values = url.queryParameterValues(key)
                "$key=${values.sorted().joinToString("")}"
            }.sorted()
            return if (keyValues.isEmpty()) {
                null
            } else {
                keyValues.joinToString("&")
            }
        } else if (request.method() == "POST") {
            val requestBody = request.body()
            // A contentLength of -1, meaning unknown, also counts as no body, so such a POST is
            // left unsigned.
            if (requestBody == null || requestBody.contentLength() <= 0) {
                return null
            }
            val buffer = Buffer()
            return buffer.use {
                requestBody.writeTo(buffer)
                // The body is copied into a buffer and decoded with the platform default charset,
                // not the charset declared by the request.
                buffer.readString(Charset.defaultCharset())
            }
        } else {
            return null
        }
    }
}
