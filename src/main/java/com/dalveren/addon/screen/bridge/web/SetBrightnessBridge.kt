/*
 * Exposes brightness setting to the web bridge under the name setBrightness, declaring
 * ScreenBrightnessRequest as the base class's request type and ApiResponse as its result type.
 */
package com.dalveren.addon.screen.bridge.web

import android.content.Context
import com.facebook.react.bridge.UiThreadUtil
import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.common.Jsonable
import com.dalveren.addon.screen.DeviceScreenProvider
import com.dalveren.addon.screen.proto.ScreenBrightnessRequest
import com.dalveren.web.sdk.bridge.internal.BridgeModule

/**
 * Set Brightness Bridge
 */
class SetBrightnessBridge(context: Context, val deviceScreenProvider: DeviceScreenProvider) : BridgeModule<ScreenBrightnessRequest, ApiResponse<Jsonable?>?>(context, ScreenBrightnessRequest::class.java, ApiResponse::class.java as Class<ApiResponse<Jsonable?>>) {
    override fun getModuleName(): String {
        return "setBrightness"
    }

    override fun onBridgeCalled(request: ScreenBrightnessRequest) {
        // Both this bridge and the parsed request go to ScreenBrightnessTask, which is run on the
        // UI thread.
        UiThreadUtil.runOnUiThread(ScreenBrightnessTask(this, request))
    }
}
