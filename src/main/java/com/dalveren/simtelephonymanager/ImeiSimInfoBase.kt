package com.dalveren.simtelephonymanager

import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager

/**
 * API 24 level: an unknown subscription id falls back to the default subscription, which
 * SubscriptionManager gives from this level on.
 */
internal open class ImeiSimInfoBase(telephonyManager: TelephonyManager) :
    DeviceIdSimInfo(telephonyManager) {
    override fun getSubscriptionId(): Int {
        val id = super.getSubscriptionId()
        return if (id == Int.MAX_VALUE) {
            runCatching { SubscriptionManager.getDefaultSubscriptionId() }.getOrNull() ?: id
        } else {
            id
        }
    }
}
