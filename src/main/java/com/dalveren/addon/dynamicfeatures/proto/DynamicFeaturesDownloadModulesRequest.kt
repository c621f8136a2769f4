/*
 * Gson-mapped request naming modules plus an optional goToPage string. Every parameter has a
 * default, so keys missing from the JSON become null or false.
 */
package com.dalveren.addon.dynamicfeatures.proto

import com.google.gson.annotations.SerializedName

data class DynamicFeaturesDownloadModulesRequest(
    @SerializedName("moduleNames")
    val moduleNames: List<String>? = null,
    @SerializedName("goToPage")
    val goToPage: String? = null,
    @SerializedName("hideCancelButton")
    val hideCancelButton: Boolean = false
)
