/*
 * Holds a text and an integer method code under JSON keys text and method.
 */
package com.dalveren.react.sdk.bridge.protocol

import com.google.gson.annotations.SerializedName

data class TextTransformData(
    @SerializedName("text")
    val text: String,
    @SerializedName("method")
    val method: Int
)
