/*
 * Receives configureStatusBarStyle calls from web content, with each request decoded as
 * StatusBarStyleRequest. It runs a StatusBarStyleTask on the UI thread, and that task sends the
 * ApiResponse back through this bridge.
 */
package com.dalveren.addon.statusbar.bridge.web

import android.app.Activity
import android.content.Context
import com.facebook.react.bridge.UiThreadUtil
import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.common.Jsonable
import com.dalveren.addon.statusbar.StatusBarHandler
import com.dalveren.addon.statusbar.proto.StatusBarStyleRequest
import com.dalveren.web.sdk.bridge.internal.BridgeModule

@Suppress("UNCHECKED_CAST")
class StatusBarWebBridge(
    context: Context,
    val provider: StatusBarHandler
) : BridgeModule<StatusBarStyleRequest, ApiResponse<Jsonable>>(
    context,
    StatusBarStyleRequest::class.java,
    ApiResponse::class.java as Class<ApiResponse<Jsonable>>
) {
    override fun getModuleName() = "configureStatusBarStyle"

    override fun onBridgeCalled(request: StatusBarStyleRequest?) {
        val bridgeContext = context
        // When the context is not an Activity or the request is null, no task runs and no response
        // is sent.
        if (bridgeContext is Activity && request != null) {
            UiThreadUtil.runOnUiThread(StatusBarStyleTask(this, bridgeContext, request))
        }
    }
}
