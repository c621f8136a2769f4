/*
 * Base for chat HTTP APIs: subclasses build a JSON POST against baseUrl with buildRequest, then
 * bind it with sendRequest to chatContext and to the client read once from the NetworkManager. The
 * result is an ApiCall that parses the reply into the given class.
 */
package com.dalveren.android.pluginchat.network.http

import com.dalveren.android.pluginchat.helper.network.ApiCall
import com.dalveren.arch.network.NetworkManager
import com.dalveren.core.context.ComponentContext
import com.dalveren.shopeenetwork.common.http.BusinessHttpClient
import com.dalveren.shopeenetwork.common.http.HttpHeader
import com.dalveren.shopeenetwork.common.http.HttpMediaType
import com.dalveren.shopeenetwork.common.http.HttpMediaType.Companion.toHttpMediaType
import com.dalveren.shopeenetwork.common.http.HttpRequest

abstract class BaseChatApi(
    private val baseUrl: String,
    networkDataSource: NetworkManager,
    protected val chatContext: ComponentContext
) {

    private val httpClient: BusinessHttpClient = networkDataSource.httpConfig

    protected fun buildRequest(
        relativePath: String,
        body: Any,
        header: List<HttpHeader> = emptyList()
    ): HttpRequest = HttpRequest.Builder().apply {
        // One leading slash is removed and none is added, so baseUrl must end with its own
        // separator: base "b/" with path "/x" gives "b/x".
        url("""$baseUrl${relativePath.removePrefix("/")}""")
        post(JSON_MEDIA_TYPE, JsonRequestBody(body))
        addHeaders(header)
    }.build()

    protected fun <T> sendRequest(request: HttpRequest, clazz: Class<T>) =
        ApiCall(
            httpClient.newCall(chatContext, request),
            clazz
        )

    companion object {
        val JSON_MEDIA_TYPE: HttpMediaType = "application/json; charset=utf-8".toHttpMediaType()
    }
}
