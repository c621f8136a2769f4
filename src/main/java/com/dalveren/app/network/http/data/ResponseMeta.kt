/*
 * Pairs a nullable list of cookies with a nullable content type.
 */
package com.dalveren.app.network.http.data

data class ResponseMeta(
    val cookies: List<Cookie>?,
    val content_type: String?
)
