package com.dalveren.addon.dynamicfeatures.bridge.web

import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesGetStatusCallback
import com.dalveren.addon.common.Jsonable
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesGetDFModuleAndRNBundleStatusResponse

/**
 * Replies to the page with the status of the asked modules and React bundles.
 */
class GetDFModuleAndRNBundleStatusCallback(private val bridge: GetDFModuleAndRNBundleStatusBridge) : DynamicFeaturesGetStatusCallback {
    @Suppress("UNCHECKED_CAST")
    override fun onResponse(response: ApiResponse<Jsonable>) {
        bridge.sendResponse(response as ApiResponse<DynamicFeaturesGetDFModuleAndRNBundleStatusResponse>)
    }
}
