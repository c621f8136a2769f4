package com.dalveren.app.react.protocol

import com.google.gson.annotations.SerializedName

/**
 * What a page hands back to the page below it when it closes: data is a JSON string, and count
 * says through how many pages it still has to be passed down (each page that passes it on takes
 * one off).
 */
data class PopData(
    @SerializedName("count")
    var count: Int = 0,

    @SerializedName("data")
    var data: String? = null
)
