/*
 * Gson-mapped request naming both modules and bundles, with an optional progress value. Every
 * parameter has a default, so Kotlin emits a no-arg constructor and omitted keys stay null or
 * false.
 */
package com.dalveren.addon.dynamicfeatures.proto

import com.google.gson.annotations.SerializedName

data class DynamicFeaturesDownloadDFModulesAndRNBundlesRequest(
    @SerializedName("moduleNames")
    val moduleNames: List<String>? = null,
    @SerializedName("bundleNames")
    val bundleNames: List<String>? = null,
    @SerializedName("progress")
    val progress: Int? = null,
    @SerializedName("hideCancelButton")
    val hideCancelButton: Boolean = false
)
