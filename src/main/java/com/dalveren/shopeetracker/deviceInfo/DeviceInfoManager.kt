package com.dalveren.shopeetracker.deviceInfo

import android.os.Build
import com.dalveren.shopeetracker.ShopeeTracker

/** The device facts events carry. */
object DeviceInfoManager {
    @JvmStatic
    fun getAndroidVersion(): String = Build.VERSION.RELEASE ?: ""

    @JvmStatic
    fun getBrand(): String = Build.BRAND ?: ""

    @JvmStatic
    fun getModel(): String = Build.MODEL ?: ""

    /** The device fingerprint the app gives the tracker, or null before it does. */
    @JvmStatic
    fun getFingerPrint(): String? =
        if (ShopeeTracker.isInitialized()) ShopeeTracker.getInstance().configInstance?.fingerPrint else null
}
