package com.dalveren.addon.screen.impl

import android.app.Activity
import android.view.WindowManager
import com.dalveren.addon.screen.DeviceScreenProvider
import com.dalveren.addon.screen.proto.ScreenAutoLockRequest
import com.dalveren.addon.screen.proto.ScreenBrightnessRequest

/**
 * Works through the activity's window: keep-screen-on while auto lock is off, and the window's own
 * brightness (0 to 1) until it is reset to the system's.
 */
class DeviceScreenProviderImpl : DeviceScreenProvider {
    override fun setAutoLock(activity: Activity, request: ScreenAutoLockRequest) {
        if (request.enabled) {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    override fun setBrightness(activity: Activity, request: ScreenBrightnessRequest) {
        val params = activity.window.attributes
        params.screenBrightness = request.brightness.coerceIn(0f, 1f)
        activity.window.attributes = params
    }

    override fun resetBrightness(activity: Activity) {
        val params = activity.window.attributes
        params.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
        activity.window.attributes = params
    }
}
