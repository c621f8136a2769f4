/*
 * Handles a download-session status reply. When the reported status is 5, it asks
 * DynamicFeatureManager to load the modules named in the reply; any other status is ignored.
 */
package com.dalveren.app.manager

import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.dynamicfeatures.proto.DownloadStatusCallback
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesGetDownloadSessionStatusResponse

class DownloadSessionStatusCallback : DownloadStatusCallback {

    override fun onResponse(apiResponse: ApiResponse<DynamicFeaturesGetDownloadSessionStatusResponse>) {
        val response = apiResponse.data as DynamicFeaturesGetDownloadSessionStatusResponse
        if (response.status == 5) {
            DynamicFeatureManager.requestModuleDownload(response.moduleNames)
        }
    }
}
