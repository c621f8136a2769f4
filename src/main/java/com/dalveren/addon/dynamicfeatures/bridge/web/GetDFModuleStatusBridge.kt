/*
 * Answers a web bridge query about the status of named dynamic feature modules. The module names
 * go to the provider, and the result is delivered through GetDFModuleStatusCallback, which is
 * built on this bridge.
 */
package com.dalveren.addon.dynamicfeatures.bridge.web

import android.content.Context
import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.dynamicfeatures.DynamicFeaturesRegistry
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesGetDFModuleStatusRequest
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesGetDFModuleStatusResponse
import com.dalveren.web.sdk.bridge.internal.BridgeModule

class GetDFModuleStatusBridge(context: Context) : BridgeModule<DynamicFeaturesGetDFModuleStatusRequest, ApiResponse<DynamicFeaturesGetDFModuleStatusResponse>>(
    context, DynamicFeaturesGetDFModuleStatusRequest::class.java,
    ApiResponse::class.java as Class<ApiResponse<DynamicFeaturesGetDFModuleStatusResponse>>
) {
    override fun onBridgeCalled(request: DynamicFeaturesGetDFModuleStatusRequest?) {
        try {
            // A null request returns an error response. A request with null moduleNames is
            // forwarded with an empty list.
            if (request == null) {
                sendResponse(ApiResponse.withErrorMessage("moduleNames should not be empty"))
                return
            }
            DynamicFeaturesRegistry.provider.getDFModuleStatus(request.moduleNames.orEmpty(), GetDFModuleStatusCallback(this))
        } catch (e: Exception) {
            sendResponse(
                ApiResponse.withErrorMessage(
                    e.message ?: ""
                )
            )
        }
    }

    override fun getModuleName(): String {
        return "getDFModuleStatus"
    }
}
