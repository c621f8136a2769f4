/*
 * Gson-mapped image result. The defaults let it be built without arguments: a null url and zero
 * width and height.
 */
package com.dalveren.addon.filedownloader.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.Jsonable

data class ImageDownloadResponse (
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("width")
    val width: Int = 0,
    @SerializedName("height")
    val height: Int = 0
) : Jsonable()
