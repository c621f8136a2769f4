package com.dalveren.addon.dynamicfeatures.proto

import com.google.gson.annotations.SerializedName

/**
 * An optional array of DF module names.
 */
data class DynamicFeaturesGetDFModuleStatusRequest(
		@SerializedName("moduleNames") var moduleNames: List<String>?
)
