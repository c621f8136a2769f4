package com.dalveren.addon.imagepicker.proto.web

import com.google.gson.annotations.SerializedName

/**
 * What a web page asks the image picker for: how many images, where from (type 0 lets the user
 * choose, 1 camera, 2 gallery), the crop (width / height), and the size and quality of the images
 * and of their thumbnails.
 */
class WebPickImageRequest(
    @SerializedName("maxCount")
    val maxCount: Int,
    @SerializedName("type")
    val type: Int,
    @SerializedName("enableCrop")
    val enableCrop: Boolean,
    @SerializedName("cropRatio")
    val cropRatio: Double,
    @SerializedName("width")
    val width: Int,
    @SerializedName("height")
    val height: Int,
    @SerializedName("quality")
    val quality: Int,
    @SerializedName("tnWidth")
    val tnWidth: Int,
    @SerializedName("tnHeight")
    val tnHeight: Int,
    @SerializedName("tnQuality")
    val tnQuality: Int
)
