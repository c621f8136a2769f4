package com.dalveren.addon.dynamicfeatures.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.Jsonable

/**
 * @param modules The status of certain df modules.
 * @param bundles The status of certain react native bundles.
 */
data class DynamicFeaturesGetDFModuleAndRNBundleStatusResponse(
		@SerializedName("modules") val modules: List<DynamicFeaturesDFModuleStatus>,
		@SerializedName("bundles") val bundles: List<DynamicFeaturesRNBundleStatus>
) : Jsonable()
