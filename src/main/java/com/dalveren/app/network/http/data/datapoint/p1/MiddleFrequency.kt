package com.dalveren.app.network.http.data.datapoint.p1

import com.google.gson.annotations.SerializedName

/**
 * Wire keys differ from the property names; the "jailbreak" key carries isDeviceRoot.
 */
data class MiddleFrequency(
    @SerializedName("boot_timestamp") val bootTime: Long,
    @SerializedName("carrier") val carrier: String,
    @SerializedName("timezone") val timezone: String,
    @SerializedName("jailbreak") val isDeviceRoot: Boolean
)
