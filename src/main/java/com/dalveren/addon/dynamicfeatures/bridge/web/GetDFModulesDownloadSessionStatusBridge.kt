/*
 * Answers a web bridge query about the download session status of named dynamic feature modules.
 * The module names go to the provider's getDownloadSessionStatus. The result comes back through
 * GetDFModulesDownloadSessionStatusCallback, which is built on this bridge.
 */
package com.dalveren.addon.dynamicfeatures.bridge.web

import android.content.Context
import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.dynamicfeatures.DynamicFeaturesRegistry
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesGetDownloadSessionStatusRequest
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesGetDownloadSessionStatusResponse
import com.dalveren.web.sdk.bridge.internal.BridgeModule

class GetDFModulesDownloadSessionStatusBridge(context: Context) : BridgeModule<DynamicFeaturesGetDownloadSessionStatusRequest, ApiResponse<DynamicFeaturesGetDownloadSessionStatusResponse>>(
    context, DynamicFeaturesGetDownloadSessionStatusRequest::class.java,
    ApiResponse::class.java as Class<ApiResponse<DynamicFeaturesGetDownloadSessionStatusResponse>>
) {
    override fun onBridgeCalled(request: DynamicFeaturesGetDownloadSessionStatusRequest?) {
        try {
            // A null request returns an error response. A request with null moduleNames is
            // forwarded with an empty list.
            if (request == null) {
                sendResponse(ApiResponse.withErrorMessage("moduleNames should not be empty"))
                return
            }
            DynamicFeaturesRegistry.provider.getDownloadSessionStatus(
                request.moduleNames.orEmpty(),
                GetDFModulesDownloadSessionStatusCallback(this)
            )
        } catch (e: Exception) {
            sendResponse(
                ApiResponse.withErrorMessage(
                    e.message ?: ""
                )
            )
        }
    }

    override fun getModuleName(): String {
        return "getDFModulesDownloadSessionStatus"
    }
}
