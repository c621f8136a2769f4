/*
 * Prefers TelephonyManager.deviceId and, when it throws or is null, falls back to SdkSimInfo's
 * reflective getImei lookup.
 */
package com.dalveren.simtelephonymanager

import android.annotation.SuppressLint
import android.telephony.TelephonyManager

internal open class DeviceIdSimInfo(telephonyManager: TelephonyManager) : SdkSimInfo(telephonyManager) {

    @SuppressLint("MissingPermission", "HardwareIds")
    override fun getDeviceId(): String? {
        return runCatching { telephonyManager.deviceId }.getOrNull() ?: super.getDeviceId()
    }
}
