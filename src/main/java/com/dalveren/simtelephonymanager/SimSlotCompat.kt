package com.dalveren.simtelephonymanager

import android.os.Build
import android.telephony.SubscriptionManager
import androidx.annotation.RequiresApi

/**
 * Slot lookups on API 29 and later.
 */
object SimSlotCompat {
    /** The slot of the subscription, or -1 when it has none. */
    @JvmStatic
    @RequiresApi(api = Build.VERSION_CODES.Q)
    fun getSlotIndex(subscriptionId: Int): Int {
        return runCatching { SubscriptionManager.getSlotIndex(subscriptionId) }.getOrDefault(-1)
    }
}
