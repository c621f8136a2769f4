package com.dalveren.shopeetracker.config.model

import com.google.gson.annotations.SerializedName

/** The server's sending rule for one event type. */
data class HttpSendStrategy(
    @SerializedName("enable") val enable: Boolean = false,
    /** Cached events of the type that trigger an upload. */
    @SerializedName("threshold") val threshold: Int = 0,
    /** Seconds between uploads. */
    @SerializedName("uploadInterval") val uploadInterval: Int = 0,
    @SerializedName("shouldUpload") val shouldUpload: Boolean = true,
    @SerializedName("maxDataSize") val maxDataSize: Int? = null,
    @SerializedName("singleMaxDataSize") val singleMaxDataSize: Int? = null
)
