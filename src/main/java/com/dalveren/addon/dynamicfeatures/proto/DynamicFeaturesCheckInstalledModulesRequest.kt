/*
 * Gson-mapped payload holding an optional list of module names to check, defaulting to null when
 * omitted.
 */
package com.dalveren.addon.dynamicfeatures.proto

import com.google.gson.annotations.SerializedName

data class DynamicFeaturesCheckInstalledModulesRequest(
    @SerializedName("moduleNames")
    val moduleNames: List<String>? = null
)
