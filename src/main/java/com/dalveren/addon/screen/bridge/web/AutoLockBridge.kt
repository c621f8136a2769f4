package com.dalveren.addon.screen.bridge.web

import android.app.Activity
import android.content.Context
import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.common.Jsonable
import com.dalveren.addon.screen.DeviceScreenProvider
import com.dalveren.addon.screen.proto.ScreenAutoLockRequest
import com.facebook.react.bridge.UiThreadUtil
import com.dalveren.web.sdk.bridge.internal.BridgeModule

/**
 * Auto Lock Bridge: lets the page's activity screen lock itself or keeps it on, on the UI thread,
 * like the brightness bridges.
 */
class AutoLockBridge(context: Context, val deviceScreenProvider: DeviceScreenProvider) : BridgeModule<ScreenAutoLockRequest, ApiResponse<Jsonable?>?>(context, ScreenAutoLockRequest::class.java, ApiResponse::class.java as Class<ApiResponse<Jsonable?>>) {
    override fun getModuleName(): String {
        return "enabledAutoLock"
    }

    override fun onBridgeCalled(request: ScreenAutoLockRequest) {
        UiThreadUtil.runOnUiThread {
            try {
                val activity = context as? Activity ?: throw IllegalArgumentException("Activity cannot be null")
                deviceScreenProvider.setAutoLock(activity, request)
                sendResponse(ApiResponse.emptySuccess())
            } catch (e: Exception) {
                sendResponse(ApiResponse.emptyError())
            }
        }
    }
}
