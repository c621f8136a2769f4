/*
 * Screenshot event whose code is serialized under the JSON key "error", alongside a message.
 */
package com.dalveren.react.sdk.bridge.protocol

import com.google.gson.annotations.SerializedName
import com.dalveren.navigator.Jsonable

data class ScreenshotEvent(
    @SerializedName("error")
    val code: Int,
    @SerializedName("message")
    val message: String
) : Jsonable()
