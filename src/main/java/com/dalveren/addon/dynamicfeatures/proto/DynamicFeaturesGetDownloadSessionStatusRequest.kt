/*
 * Gson-mapped payload holding an optional list of module names, defaulting to null when omitted.
 */
package com.dalveren.addon.dynamicfeatures.proto

import com.google.gson.annotations.SerializedName

data class DynamicFeaturesGetDownloadSessionStatusRequest(
    @SerializedName("moduleNames")
    val moduleNames: List<String>? = null
)
