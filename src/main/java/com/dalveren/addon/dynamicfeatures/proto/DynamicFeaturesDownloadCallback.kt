package com.dalveren.addon.dynamicfeatures.proto

import com.dalveren.addon.common.ApiResponse

/**
 * Gets the answer to a combined module and bundle download request.
 */
fun interface DynamicFeaturesDownloadCallback {
    fun onResponse(response: ApiResponse<DynamicFeaturesDownloadDFModulesAndRNBundlesResponse>)
}
