package com.dalveren.addon.dynamicfeatures.proto

import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.common.Jsonable

/**
 * Gets the status of the asked React bundles.
 */
fun interface DynamicFeaturesGetRNBundleStatusCallback {
    fun onResponse(response: ApiResponse<Jsonable>)
}
