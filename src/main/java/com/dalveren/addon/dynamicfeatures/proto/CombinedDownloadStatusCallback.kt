package com.dalveren.addon.dynamicfeatures.proto

import com.dalveren.addon.common.ApiResponse

/**
 * Gets the status of a combined module and bundle download session at each change.
 */
fun interface CombinedDownloadStatusCallback {
    fun onResponse(response: ApiResponse<DynamicFeaturesGetCombinedDownloadSessionStatusResponse>)
}
