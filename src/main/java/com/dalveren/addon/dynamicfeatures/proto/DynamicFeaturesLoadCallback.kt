package com.dalveren.addon.dynamicfeatures.proto

import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.common.Jsonable

/**
 * Gets the answer to loading installed modules.
 */
fun interface DynamicFeaturesLoadCallback {
    fun onResponse(response: ApiResponse<Jsonable>)
}
