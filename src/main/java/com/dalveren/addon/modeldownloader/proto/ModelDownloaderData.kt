/*
 * Response payload holding either a file path map or the appnameRegion; any field left unset
 * defaults to null.
 */
package com.dalveren.addon.modeldownloader.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.Jsonable

data class ModelDownloaderData(
        @SerializedName("filePathDict") val filePathDict: Map<String, String>? = null,
        @SerializedName("appnameRegion") val appnameRegion: String? = null
) : Jsonable()
