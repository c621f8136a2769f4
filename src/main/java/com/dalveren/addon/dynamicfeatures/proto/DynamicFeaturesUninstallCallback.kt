package com.dalveren.addon.dynamicfeatures.proto

import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.common.Jsonable

/**
 * Gets the answer to uninstalling modules.
 */
fun interface DynamicFeaturesUninstallCallback {
    fun onResponse(response: ApiResponse<Jsonable>)
}
