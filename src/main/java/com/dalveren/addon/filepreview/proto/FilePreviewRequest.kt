package com.dalveren.addon.filepreview.proto

import com.dalveren.addon.common.Jsonable
import com.google.gson.annotations.SerializedName

/**
 * The file a page asks to preview: its url, and the name shown for it.
 */
data class FilePreviewRequest(
    @SerializedName("url") val url: String? = null,
    @SerializedName("fileName") val fileName: String? = null
) : Jsonable()
