package com.dalveren.addon.dynamicfeatures.bridge.web

import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesModuleCallback
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesDownloadDFModulesResponse

/**
 * Replies to the page with the answer to its module download request.
 */
class DownloadDFModulesCallback(private val bridge: DownloadDFModulesBridge) : DynamicFeaturesModuleCallback {
    override fun onResponse(response: ApiResponse<DynamicFeaturesDownloadDFModulesResponse>) {
        bridge.sendResponse(response)
    }
}
