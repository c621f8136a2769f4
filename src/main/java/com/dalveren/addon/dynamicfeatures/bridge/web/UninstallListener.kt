/*
 * Relays each uninstall result from the provider, unchanged, to the DeferredUninstallBridge that
 * started the request, as that call's response.
 */
package com.dalveren.addon.dynamicfeatures.bridge.web

import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.common.Jsonable
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesUninstallCallback

class UninstallListener(private val bridge: DeferredUninstallBridge) : DynamicFeaturesUninstallCallback {
    override fun onResponse(response: ApiResponse<Jsonable>) {
        bridge.sendResponse(response)
    }
}
