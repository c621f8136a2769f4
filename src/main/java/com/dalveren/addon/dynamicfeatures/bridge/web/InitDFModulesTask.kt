/*
 * A Runnable that InitDFModulesBridge runs on the UI thread. It asks the provider to load the
 * requested dynamic feature modules, then relays the provider's load result unchanged through the
 * bridge's sendResponse.
 */
package com.dalveren.addon.dynamicfeatures.bridge.web

import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.common.Jsonable
import com.dalveren.addon.dynamicfeatures.DynamicFeaturesRegistry
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesInitDFModulesRequest
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesLoadCallback

class InitDFModulesTask(
    private val bridge: InitDFModulesBridge,
    private val request: DynamicFeaturesInitDFModulesRequest?
) : Runnable {
    override fun run() {
        try {
            // A null request gets an error response. A request with null moduleNames is loaded
            // with an empty list.
            if (request == null) {
                bridge.sendResponse(ApiResponse.withErrorMessage("moduleNames should not be empty"));
                return
            }
            DynamicFeaturesRegistry.provider.loadDFModules(request.moduleNames.orEmpty(),
                object : DynamicFeaturesLoadCallback {
                    override fun onResponse(response: ApiResponse<Jsonable>) {
                        bridge.sendResponse(response)
                    }
                })
        } catch (e: Exception) {
            bridge.sendResponse(
                ApiResponse.withErrorMessage(
                    e.message ?: ""
                )
            )
        }
    }
}
