/*
 * Builds a SimInfo for one active subscription. Most fields come from TelephonyManager methods
 * called by name through callMethod, with each result cast by as?, so a result of the wrong type
 * becomes null. Subclasses override the open getters to use other APIs or differently named
 * methods.
 */
package com.dalveren.simtelephonymanager

import android.telephony.SubscriptionInfo
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import com.dalveren.sdk.callMethod
import com.dalveren.sdk.getSimSlotIndex

internal open class SubscriptionInfoReader(
    telephonyManager: TelephonyManager,
    subscriptionManager: SubscriptionManager
) : SubscriptionInfoReaderBase(telephonyManager, subscriptionManager) {
    /**
     * Device id and SIM state are looked up by slot index from getPhoneId, while the other lookups
     * pass the subscription id. The SIM country comes straight from SubscriptionInfo.
     */
    override fun getSimInfo(subInfo: SubscriptionInfo): SimInfo {
        return SimInfo(
            subInfo.subscriptionId,
            getPhoneId(subInfo),
            getDeviceId(subInfo),
            null,
            getSimState(subInfo),
            getSimSerialNumber(subInfo),
            getSimOperator(subInfo),
            getCarrierId(subInfo),
            getSimOperatorName(subInfo),
            subInfo.countryIso,
            getNetworkOperator(subInfo),
            getNetworkOperatorName(subInfo),
            getNetworkCountryIso(subInfo),
            getNetworkType(subInfo),
            isNetworkRoaming(subInfo)
        )
    }

    /**
     * Slot index for the subscription. DeviceIdSubscriptionReader also uses it for its public
     * getDeviceId call.
     */
    fun getPhoneId(subInfo: SubscriptionInfo): Int {
        return getSimSlotIndex(subInfo.subscriptionId)
    }

    open fun getDeviceId(subInfo: SubscriptionInfo): String? {
        // Keyed by slot index. A result that is not a String gives null, which is also the
        // fallback DeviceIdSubscriptionReader reaches.
        return telephonyManager.callMethod(METHOD_GET_IMEI,
            getPhoneId(subInfo)
        ) as? String
    }

    open fun getCarrierId(subInfo: SubscriptionInfo): Int? {
        // Returns null unless a subclass overrides it.
        return null
    }

    open fun getSimState(subInfo: SubscriptionInfo): Int? {
        // Also keyed by slot index; a non-Int result gives null.
        return telephonyManager.callMethod(METHOD_GET_SIM_STATE,
            getPhoneId(subInfo)
        ) as? Int
    }

    open fun getSimSerialNumber(subInfo: SubscriptionInfo): String? {
        return telephonyManager.callMethod(METHOD_GET_SIM_SERIAL_NUMBER,
            subInfo.subscriptionId
        ) as? String
    }

    /**
     * Private, so no reader subclass can change how the SIM operator is fetched.
     */
    private fun getSimOperator(subInfo: SubscriptionInfo): String? {
        return telephonyManager.callMethod(METHOD_GET_SIM_OPERATOR,
            subInfo.subscriptionId
        ) as? String
    }

    open fun getSimOperatorName(subInfo: SubscriptionInfo): String? {
        // Falls back to the subscription's carrier name whenever the call does not yield a String.
        return telephonyManager.callMethod(METHOD_GET_SIM_OPERATOR_NAME,
            subInfo.subscriptionId
        ) as? String ?: subInfo.carrierName.toString()
    }

    open fun getNetworkOperator(subInfo: SubscriptionInfo): String? {
        return telephonyManager.callMethod(METHOD_GET_NETWORK_OPERATOR,
            subInfo.subscriptionId
        ) as? String
    }

    open fun getNetworkOperatorName(subInfo: SubscriptionInfo): String? {
        // Uses a name without the ForSubscription suffix, yet still passes the subscription id,
        // unlike the operator and country lookups.
        return telephonyManager.callMethod(METHOD_GET_NETWORK_OPERATOR_NAME,
            subInfo.subscriptionId
        ) as? String
    }

    open fun getNetworkCountryIso(subInfo: SubscriptionInfo): String? {
        return telephonyManager.callMethod(METHOD_GET_NETWORK_COUNTRY_ISO,
            subInfo.subscriptionId
        ) as? String
    }

    open fun isNetworkRoaming(subInfo: SubscriptionInfo): Boolean? {
        // Only a Boolean result passes through; anything else leaves roaming null rather than
        // false.
        return telephonyManager.callMethod(METHOD_IS_NETWORK_ROAMING,
            subInfo.subscriptionId
        ) as? Boolean
    }

    open fun getNetworkType(subInfo: SubscriptionInfo): Int? {
        return telephonyManager.callMethod(METHOD_GET_NETWORK_TYPE,
            subInfo.subscriptionId
        ) as? Int
    }

    /**
     * These are TelephonyManager method names resolved at runtime. NetworkSubscriptionReader
     * substitutes different names for three of the lookups.
     */
    companion object {
        private const val METHOD_GET_IMEI = "getImei"
        private const val METHOD_GET_SIM_STATE = "getSimState"
        private const val METHOD_GET_SIM_SERIAL_NUMBER = "getSimSerialNumber"
        private const val METHOD_GET_SIM_OPERATOR = "getSimOperator"
        private const val METHOD_GET_SIM_OPERATOR_NAME = "getSimOperatorNameForSubscription"
        private const val METHOD_GET_NETWORK_OPERATOR = "getNetworkOperatorForSubscription"
        private const val METHOD_GET_NETWORK_OPERATOR_NAME = "getNetworkOperatorName"
        private const val METHOD_GET_NETWORK_COUNTRY_ISO = "getNetworkCountryIsoForSubscription"
        private const val METHOD_GET_NETWORK_TYPE = "getNetworkType"
        private const val METHOD_IS_NETWORK_ROAMING = "isNetworkRoaming"
    }
}
