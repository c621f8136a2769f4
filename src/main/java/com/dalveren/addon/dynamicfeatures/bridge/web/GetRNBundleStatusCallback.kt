package com.dalveren.addon.dynamicfeatures.bridge.web

import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesGetRNBundleStatusCallback
import com.dalveren.addon.common.Jsonable
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesGetRNBundleStatusResponse

/**
 * Replies to the page with the status of the asked React bundles.
 */
class GetRNBundleStatusCallback(private val bridge: GetRNBundleStatusBridge) : DynamicFeaturesGetRNBundleStatusCallback {
    @Suppress("UNCHECKED_CAST")
    override fun onResponse(response: ApiResponse<Jsonable>) {
        bridge.sendResponse(response as ApiResponse<DynamicFeaturesGetRNBundleStatusResponse>)
    }
}
