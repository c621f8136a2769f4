package com.dalveren.addon.dynamicfeatures.proto

import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.common.Jsonable

/**
 * Gets the answer to cancelling a React bundle download.
 */
fun interface DynamicFeaturesCancelCallback {
    fun onResponse(response: ApiResponse<Jsonable>)
}
