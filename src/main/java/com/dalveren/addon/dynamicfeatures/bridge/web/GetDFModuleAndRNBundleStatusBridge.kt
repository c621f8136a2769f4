/*
 * Answers a web bridge query about the status of named dynamic feature modules and bundles. Both
 * name lists go to the provider in one call. The result is delivered through
 * GetDFModuleAndRNBundleStatusCallback, which is built on this bridge.
 */
package com.dalveren.addon.dynamicfeatures.bridge.web

import android.content.Context
import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.dynamicfeatures.DynamicFeaturesRegistry
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesGetDFModuleAndRNBundleStatusRequest
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesGetDFModuleAndRNBundleStatusResponse
import com.dalveren.web.sdk.bridge.internal.BridgeModule

class GetDFModuleAndRNBundleStatusBridge(context: Context) : BridgeModule<DynamicFeaturesGetDFModuleAndRNBundleStatusRequest, ApiResponse<DynamicFeaturesGetDFModuleAndRNBundleStatusResponse>>(
    context, DynamicFeaturesGetDFModuleAndRNBundleStatusRequest::class.java,
    ApiResponse::class.java as Class<ApiResponse<DynamicFeaturesGetDFModuleAndRNBundleStatusResponse>>
) {
    override fun onBridgeCalled(request: DynamicFeaturesGetDFModuleAndRNBundleStatusRequest?) {
        try {
            // A null request returns the moduleNames error, even though bundleNames are absent
            // too. A non-null request with null lists is forwarded with empty lists.
            if (request == null) {
                sendResponse(ApiResponse.withErrorMessage("moduleNames should not be empty"))
                return
            }
            DynamicFeaturesRegistry.provider.getDFModuleAndRNBundleStatus(
                request.moduleNames.orEmpty(), request.bundleNames.orEmpty(),
                GetDFModuleAndRNBundleStatusCallback(this)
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
        return "getDFModuleAndRNBundleStatus"
    }
}
