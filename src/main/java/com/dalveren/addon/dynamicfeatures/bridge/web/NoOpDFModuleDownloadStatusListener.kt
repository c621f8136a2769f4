package com.dalveren.addon.dynamicfeatures.bridge.web

import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.dynamicfeatures.proto.DownloadStatusCallback
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesGetDownloadSessionStatusResponse

/**
 * Ignores module download status: the combined listener already tells the page.
 */
class NoOpDFModuleDownloadStatusListener : DownloadStatusCallback {
    override fun onResponse(response: ApiResponse<DynamicFeaturesGetDownloadSessionStatusResponse>) {}
}
