/*
 * Requires an Int type, while the nested tracking parameters are optional and default to null.
 */
package com.dalveren.app.web.protocol

data class OpenICCamera3Message(
    val type: Int,
    val trackingParams: TrackingParams? = null) {

    data class TrackingParams(val fromSource: String? = null, val feature: String? = null)
}
