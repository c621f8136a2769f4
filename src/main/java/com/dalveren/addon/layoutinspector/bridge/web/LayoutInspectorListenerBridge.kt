/*
 * Adapts the provider's response callback to the web bridge, forwarding each response unchanged
 * through the owning module's sendResponse.
 */
package com.dalveren.addon.layoutinspector.bridge.web

import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.layoutinspector.proto.LayoutInspectorResponse
import com.dalveren.addon.layoutinspector.proto.ResponseCallback

class LayoutInspectorListenerBridge(private val module: InspectLayoutBridge) : ResponseCallback {
  override fun onResponse(response: ApiResponse<LayoutInspectorResponse>) {
    module.sendResponse(response)
  }
}
