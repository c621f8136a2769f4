/*
 * Builds HTTP requests for a plugin's network APIs and wraps them as typed calls. buildRequest
 * makes a JSON POST against baseUrl, and toTypedRequest binds the request to httpClient and the
 * plugin context without running it.
 */
package com.dalveren.pluginaccount.helper

import com.dalveren.arch.network.NetworkManager
import com.dalveren.core.context.ComponentContext
import com.dalveren.shopeenetwork.common.http.HttpHeader
import com.dalveren.shopeenetwork.common.http.HttpMediaType
import com.dalveren.shopeenetwork.common.http.HttpRequest

internal abstract class BaseNetworkApi(
    val pluginContext: ComponentContext,
    networkDataSource: NetworkManager,
    val baseUrl: String
) {
    companion object {
        private val jsonMediaType = HttpMediaType.parse("application/json; charset=utf-8")!!
    }

    /**
     * The relative path is appended to baseUrl with no separator, so a trailing slash must come
     * from one of them.
     */
    fun buildRequest(
        relativePath: String,
        body: Any,
        header: List<HttpHeader> = emptyList()
    ): HttpRequest {
        val builder = HttpRequest.Builder()
        builder.url("$baseUrl$relativePath")
        builder.post(jsonMediaType, JsonRequestBody(body))
        builder.addHeaders(header)
        return builder.build()
    }

    /**
     * Read once at construction and shared by every call this API creates.
     */
    val httpClient = networkDataSource.getHttpConfig()

    fun <T> toTypedRequest(request: HttpRequest, clazz: Class<T>): TypedRequest<T> {
        return TypedRequest(httpClient.newCall(pluginContext, request), clazz)
    }
}
