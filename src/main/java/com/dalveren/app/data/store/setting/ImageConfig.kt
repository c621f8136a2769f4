package com.dalveren.app.data.store.setting

import com.google.gson.annotations.SerializedName

/**
 * How chat images are prepared before upload: the full image and its thumbnail are scaled down to
 * fit the given sizes and compressed at the given JPEG quality (0-100).
 */
data class ImageConfig(
    @SerializedName("full_image_width") val fullImageWidth: Int = 1280,
    @SerializedName("full_image_height") val fullImageHeight: Int = 1280,
    @SerializedName("full_image_quality") val fullImageQuality: Int = 80,
    @SerializedName("thumb_image_width") val thumbImageWidth: Int = 320,
    @SerializedName("thumb_image_height") val thumbImageHeight: Int = 320,
    @SerializedName("thumb_image_quality") val thumbImageQuality: Int = 70
)
