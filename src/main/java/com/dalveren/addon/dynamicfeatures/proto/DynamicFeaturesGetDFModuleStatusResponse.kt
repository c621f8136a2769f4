package com.dalveren.addon.dynamicfeatures.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.Jsonable

/**
 * @param modules The status of certain df modules.
 */
data class DynamicFeaturesGetDFModuleStatusResponse(
		@SerializedName("modules") val modules: List<DynamicFeaturesDFModuleStatus>
) : Jsonable()
