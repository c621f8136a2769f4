package com.dalveren.addon.dynamicfeatures.proto

import com.dalveren.addon.common.ApiResponse

/**
 * Gets the answer to a module download request: its session, or why it failed.
 */
fun interface DynamicFeaturesModuleCallback {
    fun onResponse(response: ApiResponse<DynamicFeaturesDownloadDFModulesResponse>)
}
