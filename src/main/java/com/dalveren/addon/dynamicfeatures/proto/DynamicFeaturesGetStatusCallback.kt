package com.dalveren.addon.dynamicfeatures.proto

import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.common.Jsonable

/**
 * Gets the status of the asked modules and React bundles.
 */
fun interface DynamicFeaturesGetStatusCallback {
    fun onResponse(response: ApiResponse<Jsonable>)
}
