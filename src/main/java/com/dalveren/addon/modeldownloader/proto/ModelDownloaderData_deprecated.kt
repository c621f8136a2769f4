/*
 * Older payload shape in which the file paths are a FilePathDict instead of a map; both fields
 * default to null.
 */
package com.dalveren.addon.modeldownloader.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.Jsonable

data class ModelDownloaderData_deprecated(
        @SerializedName("filePathDict") val filePathDict: FilePathDict? = null,
        @SerializedName("appnameRegion") val appnameRegion: String? = null) : Jsonable()
