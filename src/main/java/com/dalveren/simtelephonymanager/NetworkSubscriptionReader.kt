/*
 * Used on API 24 and 25. Swaps three reflective lookups for TelephonyManager method names that
 * take a subscription id, and keeps every other field from DeviceIdSubscriptionReader.
 */
package com.dalveren.simtelephonymanager

import android.telephony.SubscriptionInfo
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import com.dalveren.sdk.callMethod

internal open class NetworkSubscriptionReader(
    telephonyManager: TelephonyManager,
    subscriptionManager: SubscriptionManager
) : DeviceIdSubscriptionReader(telephonyManager, subscriptionManager) {
    override fun getSimOperatorName(subInfo: SubscriptionInfo): String? {
        // When the reflective call yields no String, the name comes from the subscription's
        // carrier name instead.
        return telephonyManager.callMethod(METHOD_SIM_OPERATOR_NAME,
            subInfo.subscriptionId
        ) as? String ?: subInfo.carrierName.toString()
    }

    override fun getNetworkCountryIso(subInfo: SubscriptionInfo): String? {
        // There is no fallback here: a non-String result leaves the network country null.
        return telephonyManager.callMethod(METHOD_NETWORK_COUNTRY_ISO,
            subInfo.subscriptionId
        ) as? String
    }

    override fun getNetworkOperator(subInfo: SubscriptionInfo): String? {
        // Same pattern as above: a non-String result leaves the network operator null.
        return telephonyManager.callMethod(METHOD_NETWORK_OPERATOR,
            subInfo.subscriptionId
        ) as? String
    }

    companion object {
        private const val METHOD_SIM_OPERATOR_NAME = "getSimOperatorName"
        private const val METHOD_NETWORK_COUNTRY_ISO = "getNetworkCountryIso"
        private const val METHOD_NETWORK_OPERATOR = "getNetworkOperator"
    }
}
