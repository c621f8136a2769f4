/*
 * Reads the subscription id from TelephonyManager.subscriptionId, which exists from API 24.
 */
package com.dalveren.simtelephonymanager

import android.os.Build
import android.telephony.TelephonyManager
import androidx.annotation.RequiresApi

internal open class SubscriptionIdSimInfo(telephonyManager: TelephonyManager) :
    SubscriptionIdBase(telephonyManager) {
    @RequiresApi(api = Build.VERSION_CODES.N)
    override fun getSubscriptionId(): Int {
        // subscriptionId is non-null, so only a thrown exception reaches the Int.MAX_VALUE
        // fallback.
        return runCatching {
            telephonyManager.subscriptionId
        }.getOrNull() ?: Int.MAX_VALUE
    }
}
