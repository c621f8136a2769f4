/*
 * Reads a subscription's device id from TelephonyManager.getDeviceId for its slot index. On an
 * exception or null, it falls back to the inherited reflective getImei call with the same slot.
 */
package com.dalveren.simtelephonymanager

import android.telephony.SubscriptionInfo
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager

internal open class DeviceIdSubscriptionReader(
    telephonyManager: TelephonyManager,
    subscriptionManager: SubscriptionManager
) : SubscriptionInfoReader(telephonyManager, subscriptionManager) {
    override fun getDeviceId(subInfo: SubscriptionInfo): String? {
        return runCatching { telephonyManager.getDeviceId(getPhoneId(subInfo)) }
            .getOrNull() ?: super.getDeviceId(subInfo)
    }
}
