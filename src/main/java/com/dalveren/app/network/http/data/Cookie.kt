/*
 * Cookie fields, with snake_case property names and no SerializedName, all nullable.
 */
package com.dalveren.app.network.http.data

data class Cookie(
    val name: String?, val value: String?,
    val domain: String?, val max_age: Int?,
    val path: String?, val secure: Boolean?,
    val http_only: Boolean?
)
