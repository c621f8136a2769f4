/*
 * Exposes brightness reset to the web bridge under the name resetBrightness; a call carries no
 * payload and posts a ScreenActivityTask, given this bridge, to the UI thread.
 */
package com.dalveren.addon.screen.bridge.web

import android.content.Context
import com.facebook.react.bridge.UiThreadUtil
import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.common.Jsonable
import com.dalveren.addon.screen.DeviceScreenProvider
import com.dalveren.web.sdk.bridge.internal.BridgeModule

/**
 * Reset Brightness Bridge
 */
class ResetBrightnessBridge(context: Context, val deviceScreenProvider: DeviceScreenProvider) : BridgeModule<Void?, ApiResponse<Jsonable?>?>(context, Void::class.java, ApiResponse::class.java as Class<ApiResponse<Jsonable?>>) {
    override fun getModuleName(): String {
        return "resetBrightness"
    }

    override fun onBridgeCalled(data: Void?) {
        // The incoming data is unused, since the payload type is Void.
        UiThreadUtil.runOnUiThread(ScreenActivityTask(this))
    }
}
