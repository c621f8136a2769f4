package com.dalveren.simtelephonymanager

import android.os.Build
import android.telephony.SubscriptionInfo
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import androidx.annotation.RequiresApi

/**
 * API 29 level: the carrier id is read from the SubscriptionInfo.
 */
internal open class Api29SubscriptionInfoReader(
    tm: TelephonyManager,
    sm: SubscriptionManager
) : Api26SubscriptionInfoReader(tm, sm) {
    @RequiresApi(api = Build.VERSION_CODES.Q)
    override fun getCarrierId(subInfo: SubscriptionInfo): Int? {
        return runCatching { subInfo.carrierId }.getOrNull() ?: super.getCarrierId(subInfo)
    }
}
