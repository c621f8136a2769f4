package com.dalveren.addon.dynamicfeatures.proto

import com.google.gson.annotations.SerializedName

/**
 * @param moduleNames
 *  Names of the DF modules
 * @param bundleNames
 *  Names of the RN bundles
 */
data class DynamicFeaturesGetDFModuleAndRNBundleStatusRequest (
		@SerializedName("moduleNames") var moduleNames: List<String>?,
		@SerializedName("bundleNames") var bundleNames: List<String>?
)
