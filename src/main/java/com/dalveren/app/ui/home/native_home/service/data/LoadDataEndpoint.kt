/*
 * Describes a request endpoint whose URL, body and method come straight from its stored fields.
 */
package com.dalveren.app.ui.home.native_home.service.data

data class LoadDataEndpoint(
    val path: String,
    val params: List<String>,
    val body: String,
    val method: String
) : Endpoint2() {
    // Appends the params to the path as a query string
    override fun buildUrl(): String {
        var url = path
        // Params are added as given. For example, path "/feed" with ["a=1","b=2"] gives
        // "/feed?a=1&b=2", and an empty list leaves the path unchanged.
        params.forEachIndexed { index, s ->
            if (index != 0) {
                url += "&$s"
            } else {
                url += "?$s"
            }
        }
        return url
    }

    override fun requestBody(): String {
        return body
    }

    override fun requestMethod(): String {
        return method
    }
}
