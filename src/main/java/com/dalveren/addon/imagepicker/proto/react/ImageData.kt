/*
 * Gson-mapped record of an image's URI, width and height, under JSON keys of the same names.
 */
package com.dalveren.addon.imagepicker.proto.react

import com.google.gson.annotations.SerializedName

internal data class ImageData(
    @SerializedName("uri")
    val uri: String,
    @SerializedName("width")
    val width: Int,
    @SerializedName("height")
    val height: Int
)
