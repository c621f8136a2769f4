/*
 * Builds one SimInfo for the default SIM by reading TelephonyManager properties one at a time.
 * Subscription id, slot index, device id and carrier id come from open hooks that subclasses
 * override. Each read sits in runCatching, so a missing permission or an absent API leaves only
 * that field null instead of failing the whole record.
 */
package com.dalveren.simtelephonymanager

import android.telephony.TelephonyManager

internal open class BaseSimInfo(telephonyManager: TelephonyManager) :
    TelephonyManagerInfo(telephonyManager) {
    override fun getSimInfo(): SimInfo {
        val subscriptionId = getSubscriptionId()
        val slotIndex = getSlotIndex(subscriptionId)
        val deviceId = getDeviceId()
        val simState = runCatching { telephonyManager.simState }.getOrNull()
        val simSerialNumber = runCatching { telephonyManager.simSerialNumber }.getOrNull()
        val simOperator = runCatching { telephonyManager.simOperator }.getOrNull()
        val carrierId = getCarrierId()
        val simOperatorName = runCatching { telephonyManager.simOperatorName }.getOrNull()
        val simCountryIso = runCatching { telephonyManager.simCountryIso }.getOrNull()
        val networkOperatorCode = runCatching { telephonyManager.networkOperator }.getOrNull()
        val networkOperatorName = runCatching { telephonyManager.networkOperatorName }.getOrNull()
        val networkCountryIso = runCatching { telephonyManager.networkCountryIso }.getOrNull()
        val networkType = runCatching { telephonyManager.networkType }.getOrNull()
        val isNetworkRoaming = runCatching { telephonyManager.isNetworkRoaming }.getOrNull()
        return SimInfo(
            subscriptionId,
            slotIndex,
            deviceId,
            null,
            simState,
            simSerialNumber,
            simOperator,
            carrierId,
            simOperatorName,
            simCountryIso,
            networkOperatorCode,
            networkOperatorName,
            networkCountryIso,
            networkType,
            isNetworkRoaming
        )
    }

    open fun getSubscriptionId(): Int {
        // Parses subscriberId as an Int. A missing value, a thrown exception, or text too long to
        // fit an Int (for example a fifteen-digit string) all give Int.MAX_VALUE.
        return runCatching { telephonyManager.subscriberId }.getOrNull()?.toIntOrNull() ?: Int.MAX_VALUE
    }

    open fun getSlotIndex(subscriptionId: Int): Int {
        // Without a per-SIM lookup, the single SIM is reported as slot 0.
        return 0
    }

    open fun getCarrierId(): Int? {
        // There is no carrier id source at this level, so SimInfo gets null unless a subclass
        // overrides this.
        return null
    }

    open fun getDeviceId(): String? {
        return runCatching { telephonyManager.deviceId }.getOrNull()
    }
}
