package com.dalveren.addon.imagepicker.proto.react

import com.google.gson.annotations.SerializedName

/**
 * What a React page asks the image picker for (pickImage, takePhoto): how many images, the crop,
 * the size and quality of the images and of their thumbnails, and the bounds of the thumbnails
 * that the response carries.
 */
class PickImageRequest(
    @SerializedName("maxCount")
    val maxCount: Int,
    @SerializedName("cropRatio")
    val cropRatio: CropRatio,
    @SerializedName("enableCrop")
    val enableCrop: Boolean,
    @SerializedName("imageOption")
    val imageOption: ImageOption,
    @SerializedName("thumbnailRatio")
    val thumbnailRatio: ThumbnailRatio
) {

    class CropRatio(
        @SerializedName("width")
        val width: Int,
        @SerializedName("height")
        val height: Int
    )

    class ImageOption(
        @SerializedName("width")
        val width: Int,
        @SerializedName("height")
        val height: Int,
        @SerializedName("quality")
        val quality: Int,
        @SerializedName("minWidth")
        val minWidth: Int,
        @SerializedName("minHeight")
        val minHeight: Int,
        @SerializedName("tnWidth")
        val tnWidth: Int,
        @SerializedName("tnHeight")
        val tnHeight: Int,
        @SerializedName("tnQuality")
        val tnQuality: Int
    )

    class ThumbnailRatio(
        @SerializedName("maxWidth")
        val maxWidth: Int,
        @SerializedName("maxHeight")
        val maxHeight: Int,
        @SerializedName("quality")
        val quality: Int
    )
}
