/*
 * Adds an IMEI-first device id and a range check on the inherited subscription id.
 */
package com.dalveren.simtelephonymanager

import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager

internal open class ImeiSimInfo(telephonyManager: TelephonyManager) :
    ImeiSimInfoBase(telephonyManager) {
    override fun getSubscriptionId(): Int {
        val i = super.getSubscriptionId()

        // Out-of-range ids fall back to the default subscription.
        return if ((i < 0) || (i > Int.MAX_VALUE - 1)) {
            SubscriptionManager.getDefaultSubscriptionId()
        } else {
            i
        }
    }

    override fun getDeviceId(): String? {
        // imei needs API 26. If it throws or is null, the inherited device id is used.
        return runCatching {
            telephonyManager.imei
        }.getOrNull() ?: super.getDeviceId()
    }
}
