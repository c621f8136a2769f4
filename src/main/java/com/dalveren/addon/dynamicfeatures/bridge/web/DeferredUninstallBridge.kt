/*
 * Exposes deferred uninstall of dynamic feature modules to the web bridge. onBridgeCalled hands
 * the module names to the registered provider. The provider's result is returned through an
 * UninstallListener that calls this bridge's sendResponse.
 */
package com.dalveren.addon.dynamicfeatures.bridge.web

import android.content.Context
import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.common.Jsonable
import com.dalveren.addon.dynamicfeatures.DynamicFeaturesRegistry
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesDeferredUninstallRequest
import com.dalveren.web.sdk.bridge.internal.BridgeModule

class DeferredUninstallBridge(context: Context) : BridgeModule<DynamicFeaturesDeferredUninstallRequest, ApiResponse<Jsonable>>(
    context, DynamicFeaturesDeferredUninstallRequest::class.java,
    ApiResponse::class.java as Class<ApiResponse<Jsonable>>
) {
    override fun onBridgeCalled(request: DynamicFeaturesDeferredUninstallRequest?) {
        try {
            // A null request gets an error response at once. A request with null moduleNames is
            // forwarded with an empty list.
            if (request == null) {
                sendResponse(ApiResponse.withErrorMessage("moduleNames should not be empty"))
                return
            }
            DynamicFeaturesRegistry.provider.uninstallDFModules(request.moduleNames.orEmpty(), UninstallListener(this))
        } catch (e: Exception) {
            sendResponse(
                ApiResponse.withErrorMessage(
                    e.message ?: ""
                )
            )
        }
    }

    override fun getModuleName(): String {
        return "deferredDFModulesUninstall"
    }
}
