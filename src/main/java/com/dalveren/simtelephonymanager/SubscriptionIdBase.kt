package com.dalveren.simtelephonymanager

import android.os.Build
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import androidx.annotation.RequiresApi

/**
 * API 29 level: the slot comes straight from SubscriptionManager.getSlotIndex.
 */
internal open class SubscriptionIdBase(telephonyManager: TelephonyManager) :
    CarrierSimInfo(telephonyManager) {
    @RequiresApi(api = Build.VERSION_CODES.Q)
    override fun getSlotIndex(subscriptionId: Int): Int {
        return runCatching { SubscriptionManager.getSlotIndex(subscriptionId) }.getOrNull()
            ?: super.getSlotIndex(subscriptionId)
    }
}
