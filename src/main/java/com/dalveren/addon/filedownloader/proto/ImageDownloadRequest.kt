/*
 * Gson-mapped request holding the url of an image.
 */
package com.dalveren.addon.filedownloader.proto

import com.google.gson.annotations.SerializedName

data class ImageDownloadRequest (
    @SerializedName("url")
    val url: String?,
)
