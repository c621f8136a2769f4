/*
 * Parses a JSON request description into an immutable ApiDefinition that ApiClient executes.
 * fromJson resolves path against baseUrl and appends URL-encoded params to the query while keeping
 * any fragment. It also maps the method name to HttpMethod2 and reads the body, headers and
 * cookies. A missing path, a missing baseUrl for a relative path, or a missing or unrecognized
 * method ends in an IllegalArgumentException.
 */
package com.dalveren.marketplacecomponents.datafetching

import java.net.URI
import java.util.Locale
import org.json.JSONObject

/**
 * 固定的 HTTP 請求定義，用於 `ApiClient`。
 */
data class ApiDefinition(
    val path: URI,
    val method: HttpMethod2,
    val body: Body?,
    val headers: Map<String, String>?,
    val cookies: Map<String, String>?,
) {

    /**
     * A JSON object in the source becomes JsonObject and a string becomes PlainText; any other
     * body value yields no Body at all.
     */
    sealed class Body {
        data class JsonObject(
            val jsonObject: JSONObject
        ) : Body()

        data class PlainText(
            val str: String
        ) : Body()
    }

    enum class HttpMethod2 {
        GET, HEAD, POST, PUT, DELETE, PATCH
    }

    companion object {

        /**
         * Method matching is case-insensitive under Locale.ROOT, so "post" maps to POST regardless
         * of device locale, while a missing method yields an empty string and throws.
         */
        @JvmStatic
        fun fromJson(json: JSONObject, baseUrl: String?): ApiDefinition {
            val url = json.optString("path")

            if (url.isBlank()) {
                throw IllegalArgumentException("Missing url.")
            }

            // 若為絶對路徑則直接轉為 URI；否則將相對路徑合併到 baseUrl 後轉為 URI。

            var uri = if (url.startsWith("http://") || url.startsWith("https://")) {
                URI.create(url)
            } else {
                if (baseUrl.isNullOrBlank()) {
                    throw IllegalArgumentException("Missing baseUrl.")
                }

                var trimmedBaseUrl = baseUrl.removeSuffix("/")
                var trimmedUrl = url.removePrefix("/")

                URI.create("$trimmedBaseUrl/$trimmedUrl")
            }

            // 將 params 合併到 URI 中。

            val params = json.optJSONObject("params")
            val mergedQuery = params?.run {
                val encodedParams = keys().asSequence()
                    .map(QueryEncoder(params))
                    .joinToString("&")

                // The raw, still-encoded query keeps existing escapes intact; for example, query
                // "a=1" plus params {b: "c d"} gives "a=1&b=c+d".
                val query = uri.rawQuery

                if (query.isNullOrBlank()) {
                    encodedParams
                } else {
                    "$query&$encodedParams"
                }
            }

            if (mergedQuery != null) {
                val fragment = uri.rawFragment?.let { "#$it" } ?: ""
                val prefix = uri.toString().substringBefore('#').substringBefore('?')
                uri = URI.create("$prefix?$mergedQuery$fragment")
            }

            // 取得 HTTP 請求方法。

            val httpMethod = when (json.optString("method").uppercase(Locale.ROOT)) {
                "GET" -> HttpMethod2.GET
                "HEAD" -> HttpMethod2.HEAD
                "POST" -> HttpMethod2.POST
                "PUT" -> HttpMethod2.PUT
                "DELETE" -> HttpMethod2.DELETE
                "PATCH" -> HttpMethod2.PATCH
                else -> throw IllegalArgumentException("Unrecognized or missing HTTP method: ${json.optString("method")}")
            }

            // 取得 HTTP 請求內容。

            val body = when (val rawBody = json.opt("body")) {
                is JSONObject -> Body.JsonObject(rawBody)
                is String -> Body.PlainText(rawBody)
                else -> null
            }

            // 取得 HTTP 標頭。

            val headers = json.optJSONObject("headers")?.run {
                keys().asSequence().associateWithTo(mutableMapOf()) { getString(it) }
            }

            // 取得 HTTP cookie。

            val cookies = json.optJSONObject("cookies")?.run {
                keys().asSequence().associateWithTo(mutableMapOf()) { getString(it) }
            }

            return ApiDefinition(uri, httpMethod, body, headers, cookies)
        }

    }

}
