/*
 * Handles the initDFModules web bridge call. It wraps the request in an InitDFModulesTask and
 * posts it with UiThreadUtil.runOnUiThread, so module loading starts on the UI thread.
 */
package com.dalveren.addon.dynamicfeatures.bridge.web

import android.content.Context
import com.facebook.react.bridge.UiThreadUtil
import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.common.Jsonable
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesInitDFModulesRequest
import com.dalveren.web.sdk.bridge.internal.BridgeModule

class InitDFModulesBridge(context: Context) : BridgeModule<DynamicFeaturesInitDFModulesRequest, ApiResponse<Jsonable>>(
    context, DynamicFeaturesInitDFModulesRequest::class.java,
    ApiResponse::class.java as Class<ApiResponse<Jsonable>>
) {
    override fun onBridgeCalled(request: DynamicFeaturesInitDFModulesRequest?) {
        // The request is passed on unchecked, even when it is null. The task does the validation
        // and sends every response.
        UiThreadUtil.runOnUiThread(InitDFModulesTask(this, request))
    }

    override fun getModuleName(): String {
        return "initDFModules"
    }
}
