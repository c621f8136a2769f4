/*
 * Gson-mapped payload holding an optional list of module names, null by default.
 */
package com.dalveren.addon.dynamicfeatures.proto

import com.google.gson.annotations.SerializedName

data class DynamicFeaturesCancelInstallRequest(
    @SerializedName("moduleNames")
    val moduleNames: List<String>? = null
)
