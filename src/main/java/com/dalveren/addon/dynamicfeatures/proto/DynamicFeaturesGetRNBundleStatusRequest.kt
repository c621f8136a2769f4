/*
 * Gson-mapped payload holding an optional list of bundle names, null by default.
 */
package com.dalveren.addon.dynamicfeatures.proto

import com.google.gson.annotations.SerializedName

data class DynamicFeaturesGetRNBundleStatusRequest(
    @SerializedName("bundleNames")
    val bundleNames: List<String>? = null
)
