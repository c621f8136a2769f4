/*
 * Gson-mapped request that carries every input of ModelDownloaderImpl. All fields are nullable,
 * and each method checks only the ones it needs. cdnUrl and the three timeouts are read only by
 * verifyModel, and keepMode only by deleteModel.
 */
package com.dalveren.addon.modeldownloader.proto

import com.google.gson.annotations.SerializedName

data class ModelDownloaderRequest(
        @SerializedName("cdnUrl") val cdnUrl: String?,
        @SerializedName("configLoadTimeoutMs") val configLoadTimeoutMs: Int?,
        @SerializedName("downloadTimeoutMs") val downloadTimeoutMs: Int?,
        @SerializedName("payloadIntervalTimeoutMs") val payloadIntervalTimeoutMs: Int?,
        @SerializedName("appnameRegion") val appnameRegion: String?,
        @SerializedName("ivFeature") val ivFeature: String?,
        @SerializedName("productLine") val productLine: String?,
        @SerializedName("modelType") val modelType: String?,
        @SerializedName("keepMode") val keepMode: Boolean?,
        @SerializedName("trackingData") val trackingData: String?
)
