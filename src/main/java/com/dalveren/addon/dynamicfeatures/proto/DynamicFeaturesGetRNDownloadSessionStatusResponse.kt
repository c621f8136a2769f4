/*
 * Gson-mapped snapshot of a bundle download session keyed by rnSessionId. It carries bundle names,
 * an integer status, error message text, and a single Int progress value rather than byte counts.
 */
package com.dalveren.addon.dynamicfeatures.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.Jsonable

data class DynamicFeaturesGetRNDownloadSessionStatusResponse(
    @SerializedName("rnSessionId")
    val rnSessionId: Int,
    @SerializedName("bundleNames")
    val bundleNames: List<String>,
    @SerializedName("status")
    val status: Int,
    @SerializedName("errorMessage")
    val errorMessage: String,
    @SerializedName("progress")
    val progress: Int
) : Jsonable()
