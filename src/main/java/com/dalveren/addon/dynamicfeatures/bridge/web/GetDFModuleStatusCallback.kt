package com.dalveren.addon.dynamicfeatures.bridge.web

import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesModuleStatusCallback
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesGetDFModuleStatusResponse

/**
 * Replies to the page with the status of the asked modules.
 */
class GetDFModuleStatusCallback(private val bridge: GetDFModuleStatusBridge) : DynamicFeaturesModuleStatusCallback {
    override fun onResponse(response: ApiResponse<DynamicFeaturesGetDFModuleStatusResponse>) {
        bridge.sendResponse(response)
    }
}
