/*
 * Exposes cancelling of dynamic feature module downloads to the web bridge. onBridgeCalled passes
 * the requested module names to the registered provider. The provider's answer reaches the caller
 * through a CancelInstallListener, which calls back into this bridge's sendResponse.
 */
package com.dalveren.addon.dynamicfeatures.bridge.web

import android.content.Context
import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.common.Jsonable
import com.dalveren.addon.dynamicfeatures.DynamicFeaturesRegistry
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesCancelInstallRequest
import com.dalveren.web.sdk.bridge.internal.BridgeModule

class CancelDFModulesInstallBridge(context: Context) : BridgeModule<DynamicFeaturesCancelInstallRequest, ApiResponse<Jsonable>>(
    context, DynamicFeaturesCancelInstallRequest::class.java,
    ApiResponse::class.java as Class<ApiResponse<Jsonable>>
) {
    override fun onBridgeCalled(request: DynamicFeaturesCancelInstallRequest?) {
        try {
            // A null request ends the call with an error response. A request whose moduleNames is
            // null is forwarded as an empty list.
            if (request == null) {
                sendResponse(ApiResponse.withErrorMessage("moduleNames should not be empty"))
                return
            }
            DynamicFeaturesRegistry.provider.cancelDFModulesDownload(request.moduleNames.orEmpty(), CancelInstallListener(this))
        } catch (e: Exception) {
            sendResponse(
                ApiResponse.withErrorMessage(
                    e.message ?: ""
                )
            )
        }
    }

    override fun getModuleName(): String {
        return "cancelDFModulesInstall"
    }
}
