/*
 * Both token fields may be null and default to empty strings; loginMethod defaults to 0.
 */
package com.dalveren.app.web.protocol

data class IvsLoginData(
    val ivsFlowNo: String? = "",
    val ivsToken: String? = "",
    val loginMethod: Int = 0
)
