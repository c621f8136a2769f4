package com.dalveren.addon.dynamicfeatures.bridge.web

import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesDownloadCallback
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesDownloadDFModulesAndRNBundlesResponse

/**
 * Replies to the page with the answer to its combined download request.
 */
class DownloadDFModulesAndRNBundlesStatusListener(private val bridge: DownloadDFModulesAndRNBundlesBridge) : DynamicFeaturesDownloadCallback {
    override fun onResponse(response: ApiResponse<DynamicFeaturesDownloadDFModulesAndRNBundlesResponse>) {
        bridge.sendResponse(response)
    }
}
