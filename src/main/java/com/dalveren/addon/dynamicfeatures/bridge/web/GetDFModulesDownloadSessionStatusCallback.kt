package com.dalveren.addon.dynamicfeatures.bridge.web

import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.dynamicfeatures.proto.DownloadStatusCallback
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesGetDownloadSessionStatusResponse

/**
 * Replies to the page with the status of the modules' download session.
 */
class GetDFModulesDownloadSessionStatusCallback(private val bridge: GetDFModulesDownloadSessionStatusBridge) : DownloadStatusCallback {
    override fun onResponse(response: ApiResponse<DynamicFeaturesGetDownloadSessionStatusResponse>) {
        bridge.sendResponse(response)
    }
}
