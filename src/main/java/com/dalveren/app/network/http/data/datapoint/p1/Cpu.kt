/*
 * Gson model for CPU core count, usage and type inside a datapoint payload.
 */
package com.dalveren.app.network.http.data.datapoint.p1

import com.google.gson.annotations.SerializedName

data class Cpu(
    @SerializedName("cores")
    val cores: Int = 0,
    @SerializedName("usage")
    val usage: Double = 0.0,
    @SerializedName("type")
    val type: String = ""
)
