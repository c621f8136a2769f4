package com.dalveren.addon.dynamicfeatures.proto

import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.common.Jsonable

/**
 * Gets the answer to cancelling a module download.
 */
fun interface DynamicFeaturesCancelDownloadCallback {
    fun onResponse(response: ApiResponse<Jsonable>)
}
