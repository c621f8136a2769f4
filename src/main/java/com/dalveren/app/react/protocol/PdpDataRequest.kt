/*
 * Request with a required type string and optional data, null by default.
 */
package com.dalveren.app.react.protocol

data class PdpDataRequest(
        val type: String,
        val data: String? = null
)
