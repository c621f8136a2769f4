package com.dalveren.addon.dynamicfeatures.bridge.web

import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesDownloadRNBundlesCallback
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesDownloadRNBundlesResponse

/**
 * Replies to the page with the answer to its React bundle download request.
 */
class DownloadRNBundlesCallback(private val bridge: DownloadRNBundlesBridge) : DynamicFeaturesDownloadRNBundlesCallback {
    override fun onResponse(response: ApiResponse<DynamicFeaturesDownloadRNBundlesResponse>) {
        bridge.sendResponse(response)
    }
}
