/*
 * Screenshot result with a path, width and height, each serialized by Gson under its own name.
 */
package com.dalveren.react.sdk.bridge.protocol

import com.google.gson.annotations.SerializedName
import com.dalveren.navigator.Jsonable

data class CaptureScreenshotResponse(
    @SerializedName("path")
    val path: String,
    @SerializedName("width")
    val width: Int,
    @SerializedName("height")
    val height: Int,
) : Jsonable()
