/*
 * Turns an ApiDefinition into an HttpRequest and runs it through a BusinessHttpClient, suspending
 * the calling coroutine until the network layer reports back. execute builds the URL, picks a
 * content type, encodes the body, sets the method and copies the headers. It then hands a
 * ResponseCallback to the client, and that callback is the only link back: it resumes the
 * suspended coroutine with the response or the IOException.
 */
package com.dalveren.marketplacecomponents.datafetching

import com.dalveren.core.context.ComponentContext
import com.dalveren.marketplacecomponents.datafetching.ApiDefinition.HttpMethod2
import com.dalveren.shopeenetwork.common.TypedCallback
import com.dalveren.shopeenetwork.common.http.BusinessHttpClient
import com.dalveren.shopeenetwork.common.http.HttpCallback
import com.dalveren.shopeenetwork.common.http.HttpHeader
import com.dalveren.shopeenetwork.common.http.HttpMediaType
import com.dalveren.shopeenetwork.common.http.HttpRequest
import com.dalveren.shopeenetwork.common.http.HttpRequestBody
import com.dalveren.shopeenetwork.common.http.HttpResponse2
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * 用於執行單一固定的 `ApiDefinition`。
 */
class ApiClient(val baseContext: ComponentContext, val networkClientProvider: () -> BusinessHttpClient) {

    /**
     * A suspendCoroutine continuation may be resumed only once, so this adapter relies on the
     * client calling exactly one of its two methods per request.
     */
    private class ResponseCallback(private val continuation: Continuation<HttpResponse2>) : HttpCallback {

        override fun onFailure(call: TypedCallback<HttpRequest, HttpResponse2>, e: IOException) {
            continuation.resumeWithException(e)
        }

        override fun onResponse(call: TypedCallback<HttpRequest, HttpResponse2>, response: HttpResponse2) {
            continuation.resume(response)
        }

    }

    /**
     * Failures reach the caller as a thrown IOException, while any HttpResponse2 delivered through
     * onResponse is returned as a result, whatever its status.
     */
    suspend fun execute(definition: ApiDefinition): HttpResponse2 = suspendCoroutine { continuation ->
        // 準備回調函式，將用於在結果出來時讓 Kotlin 協程繼續執行。

        val callback = ResponseCallback(continuation)

        // 取得路徑並建立建構器。

        val httpRequestBuilder = HttpRequest.Builder()
            .apply { url(definition.path.toString()) }

        // A non-blank Content-Type header wins; otherwise the body type decides, and a missing
        // body falls back to text/plain, so a JsonObject body with header " " yields
        // application/json.
        val contentType = definition.headers?.get("Content-Type")?.takeIf { it.isNotBlank() }
            ?: when (definition.body) {
                is ApiDefinition.Body.JsonObject -> "application/json"
                is ApiDefinition.Body.PlainText -> "text/plain"
                else -> null
            } ?: "text/plain"

        val requestBody = when (val body = definition.body) {
            is ApiDefinition.Body.PlainText -> HttpRequestBody.create(body.str, HttpMediaType.parse(contentType))
            is ApiDefinition.Body.JsonObject -> HttpRequestBody.create(body.jsonObject.toString(), HttpMediaType.parse(contentType))
            else -> null
        }

        // 設定 HTTP 方法和請求內容。

        when (definition.method) {
            HttpMethod2.GET -> httpRequestBuilder.get()
            HttpMethod2.HEAD -> httpRequestBuilder.method("HEAD", null)
            // POST, PUT, DELETE and PATCH get EMPTY_BODY when the definition has no body; GET
            // sends no body even if one was defined, and HEAD passes null.
            HttpMethod2.POST -> httpRequestBuilder.method("POST", requestBody ?: EMPTY_BODY)
            HttpMethod2.PUT -> httpRequestBuilder.method("PUT", requestBody ?: EMPTY_BODY)
            HttpMethod2.DELETE -> httpRequestBuilder.method("DELETE", requestBody ?: EMPTY_BODY)
            HttpMethod2.PATCH -> httpRequestBuilder.method("PATCH", requestBody ?: EMPTY_BODY)
            else -> throw UnsupportedOperationException("Unsupported HTTP method: ${definition.method}.")
        }

        // 設定標頭。

        definition.headers?.forEach { (name, value) ->
            httpRequestBuilder.headers.add(HttpHeader(name, value))
        }

        // 由 `networkClientProvider` 產生的 HTTP 客戶端，並將請求加入等待佇列，*不是*執行 API 呼叫。

        val httpRequest = httpRequestBuilder.build()
        // The provider is invoked on every execute, so it alone decides whether clients are
        // reused.
        networkClientProvider()
            .newCall(baseContext, httpRequest)
            .execute(callback)
    }

    companion object {

        private val EMPTY_BODY = HttpRequestBody.create("", HttpMediaType.parse("text/plain"))

    }

}
