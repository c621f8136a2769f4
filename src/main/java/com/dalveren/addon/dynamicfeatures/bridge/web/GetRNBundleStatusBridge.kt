/*
 * Answers a web bridge query about the status of named bundles. The bundle names go to the
 * provider, and the result is delivered through GetRNBundleStatusCallback, which is built on this
 * bridge.
 */
package com.dalveren.addon.dynamicfeatures.bridge.web

import android.content.Context
import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.dynamicfeatures.DynamicFeaturesRegistry
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesGetRNBundleStatusRequest
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesGetRNBundleStatusResponse
import com.dalveren.web.sdk.bridge.internal.BridgeModule

class GetRNBundleStatusBridge(context: Context) : BridgeModule<DynamicFeaturesGetRNBundleStatusRequest, ApiResponse<DynamicFeaturesGetRNBundleStatusResponse>>(
    context, DynamicFeaturesGetRNBundleStatusRequest::class.java,
    ApiResponse::class.java as Class<ApiResponse<DynamicFeaturesGetRNBundleStatusResponse>>
) {
    override fun onBridgeCalled(request: DynamicFeaturesGetRNBundleStatusRequest?) {
        try {
            // A null request returns the bundleNames error. A request with null bundleNames is
            // forwarded with an empty list.
            if (request == null) {
                sendResponse(ApiResponse.withErrorMessage("bundleNames should not be empty"))
                return
            }
            DynamicFeaturesRegistry.provider.getRNBundleStatus(request.bundleNames.orEmpty(), GetRNBundleStatusCallback(this))
        } catch (e: Exception) {
            sendResponse(
                ApiResponse.withErrorMessage(
                    e.message ?: ""
                )
            )
        }
    }

    override fun getModuleName(): String {
        return "getRNBundleStatus"
    }
}
