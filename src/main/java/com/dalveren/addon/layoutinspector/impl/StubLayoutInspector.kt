/*
 * Answers every inspectLayout call at once, on the caller's thread, with the same error message,
 * whatever the target or detail flag.
 */
package com.dalveren.addon.layoutinspector.impl

import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.layoutinspector.LayoutInspector
import com.dalveren.addon.layoutinspector.proto.ResponseCallback

class StubLayoutInspector(directoryLocation: String) : LayoutInspector {
  override fun inspectLayout(target: String?, detailed: Boolean, listener: ResponseCallback) {
    listener.onResponse(ApiResponse.withErrorMessage("Layout Inspector addon is not operational"))
  }
}
