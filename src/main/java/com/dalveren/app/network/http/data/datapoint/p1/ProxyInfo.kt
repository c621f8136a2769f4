package com.dalveren.app.network.http.data.datapoint.p1

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so keys missing from the input keep 0 and the empty host.
 */
data class ProxyInfo(
    @SerializedName("port") val port: Int = 0,
    @SerializedName("host") val host: String = "",
)
