/*
 * Reply to every ModelDownloaderImpl call: an integer status code, a Jsonable payload and a
 * message, each under its Gson name.
 */
package com.dalveren.addon.modeldownloader.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.Jsonable

data class ModelDownloaderResponse(
        @SerializedName("statusCode") val statusCode: Int,
        @SerializedName("data") val data: Jsonable,
        @SerializedName("statusMessage") val statusMessage: String
) : Jsonable()
