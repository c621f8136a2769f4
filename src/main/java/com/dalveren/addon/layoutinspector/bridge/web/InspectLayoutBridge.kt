/*
 * Serves the web bridge call inspectLayout. It hands the request's target and detail flag to the
 * provider, and a listener bridge sends the provider's answer back through this module.
 */
package com.dalveren.addon.layoutinspector.bridge.web

import android.content.Context
import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.layoutinspector.LayoutInspector
import com.dalveren.addon.layoutinspector.proto.LayoutInspectorRequest
import com.dalveren.addon.layoutinspector.proto.LayoutInspectorResponse
import com.dalveren.web.sdk.bridge.internal.BridgeModule

class InspectLayoutBridge(context: Context?, private val provider: LayoutInspector)
  : BridgeModule<LayoutInspectorRequest, ApiResponse<LayoutInspectorResponse>>(context, LayoutInspectorRequest::class.java, ApiResponse::class.java as Class<ApiResponse<LayoutInspectorResponse>>) {
  override fun onBridgeCalled(params: LayoutInspectorRequest?) {
    run param@{
      if (params == null) {
        sendResponse(ApiResponse.withErrorMessage("LayoutInspectorRequest missing"))
        // Leaves the run block, so the provider is not called without a request.
        return@param
      }

      // A null detailed flag is treated as false.
      provider.inspectLayout(params.target, params.detailed ?: false, LayoutInspectorListenerBridge(this@InspectLayoutBridge))
    }
  }

  override fun getModuleName() = "inspectLayout"
}
