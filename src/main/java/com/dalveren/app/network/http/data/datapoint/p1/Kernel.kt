package com.dalveren.app.network.http.data.datapoint.p1

import com.google.gson.annotations.SerializedName

/**
 * Every field has a default, so the generated no-arg constructor keeps absent keys as "".
 */
data class Kernel(
        @SerializedName("architect") val architect: String = "",
        @SerializedName("name") val name: String = "",
        @SerializedName("version") val version: String = "",
        @SerializedName("version2") val version2: String = ""
)
