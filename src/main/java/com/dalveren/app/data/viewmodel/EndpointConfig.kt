/*
 * Describes an endpoint by path, params and method, each defaulting to an empty string.
 */
package com.dalveren.app.data.viewmodel

data class EndpointConfig(
    val path: String = "",
    val params: String = "",
    val method: String = ""
)
