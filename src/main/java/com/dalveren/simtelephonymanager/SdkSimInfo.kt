/*
 * Replaces the base lookups with TelephonyManager calls made by method name. The slot index comes
 * from getSimSlotIndex for the resolved subscription id.
 */
package com.dalveren.simtelephonymanager

import android.annotation.SuppressLint
import android.telephony.TelephonyManager
import com.dalveren.sdk.callMethod
import com.dalveren.sdk.getSimSlotIndex

internal open class SdkSimInfo(telephonyManager: TelephonyManager) : BaseSimInfo(telephonyManager) {
    override fun getSubscriptionId(): Int {
        // A non-Int result from getSubId falls through to BaseSimInfo's subscriberId parsing.
        return telephonyManager.callMethod(METHOD_SUB_ID) as? Int ?: super.getSubscriptionId()
    }

    override fun getSlotIndex(subscriptionId: Int): Int {
        return getSimSlotIndex(subscriptionId)
    }

    @SuppressLint("MissingPermission", "PrivateApi")
    override fun getDeviceId(): String? {
        // Unlike the base version there is no fallback, so a non-String result gives null.
        return telephonyManager.callMethod(METHOD_IMEI) as? String
    }

    companion object {
        private const val METHOD_IMEI = "getImei"
        private const val METHOD_SUB_ID = "getSubId"
    }
}
