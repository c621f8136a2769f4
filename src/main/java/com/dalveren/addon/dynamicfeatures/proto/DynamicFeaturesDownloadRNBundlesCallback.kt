package com.dalveren.addon.dynamicfeatures.proto

import com.dalveren.addon.common.ApiResponse

/**
 * Gets the answer to a React bundle download request.
 */
fun interface DynamicFeaturesDownloadRNBundlesCallback {
    fun onResponse(response: ApiResponse<DynamicFeaturesDownloadRNBundlesResponse>)
}
