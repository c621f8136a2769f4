package com.dalveren.addon.dynamicfeatures.proto

import com.dalveren.addon.common.ApiResponse

/**
 * Gets the status of a module download session, once or at each change.
 */
fun interface DownloadStatusCallback {
    fun onResponse(response: ApiResponse<DynamicFeaturesGetDownloadSessionStatusResponse>)
}
