package com.dalveren.simtelephonymanager

import android.telephony.SubscriptionInfo
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager

/**
 * Turns one active SubscriptionInfo into a SimInfo.
 */
internal abstract class SubscriptionInfoReaderBase(
    protected val telephonyManager: TelephonyManager,
    protected val subscriptionManager: SubscriptionManager
) {
    abstract fun getSimInfo(subInfo: SubscriptionInfo): SimInfo
}
