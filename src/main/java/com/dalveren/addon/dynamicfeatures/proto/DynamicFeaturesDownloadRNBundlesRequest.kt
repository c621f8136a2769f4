/*
 * Gson-mapped request naming bundles with an optional progress value. Every parameter has a
 * default, so omitted keys stay null and hideCancelButton stays false.
 */
package com.dalveren.addon.dynamicfeatures.proto

import com.google.gson.annotations.SerializedName

data class DynamicFeaturesDownloadRNBundlesRequest(
    @SerializedName("bundleNames")
    val bundleNames: List<String>? = null,
    @SerializedName("progress")
    val progress: Int? = null,
    @SerializedName("hideCancelButton")
    val hideCancelButton: Boolean = false
)
