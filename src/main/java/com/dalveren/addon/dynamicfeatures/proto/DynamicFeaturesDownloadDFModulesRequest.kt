/*
 * Gson-mapped request naming modules with an optional progress value. Every parameter has a
 * default, so keys missing from the JSON stay null or false.
 */
package com.dalveren.addon.dynamicfeatures.proto

import com.google.gson.annotations.SerializedName

data class DynamicFeaturesDownloadDFModulesRequest(
    @SerializedName("moduleNames")
    val moduleNames: List<String>? = null,
    @SerializedName("progress")
    val progress: Int? = null,
    @SerializedName("hideCancelButton")
    val hideCancelButton: Boolean = false
)
