package com.dalveren.addon.screen

import android.app.Activity
import com.dalveren.addon.screen.proto.ScreenAutoLockRequest
import com.dalveren.addon.screen.proto.ScreenBrightnessRequest

/**
 * Controls the screen of the page's activity: whether it may lock itself, and its brightness.
 */
interface DeviceScreenProvider {
    fun setAutoLock(activity: Activity, request: ScreenAutoLockRequest)

    fun setBrightness(activity: Activity, request: ScreenBrightnessRequest)

    fun resetBrightness(activity: Activity)
}
