/*
 * Extends the API 29 reader so that the network country ISO is read for the SIM's slot, while
 * network operator, operator name, roaming, network type and SIM serial always yield null.
 */
package com.dalveren.simtelephonymanager

import android.telephony.SubscriptionInfo
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager

internal open class Api30SubscriptionInfoReader(
  tm: TelephonyManager,
  sm: SubscriptionManager
) : Api29SubscriptionInfoReader(tm, sm) {
  override fun getNetworkCountryIso(subInfo: SubscriptionInfo): String? {
    // An exception from the per-slot call becomes null instead of propagating to the caller.
    return runCatching { telephonyManager.getNetworkCountryIso(getPhoneId(subInfo)) }.getOrNull()
  }

  @Suppress("DEPRECATION")
  override fun getNetworkOperator(subInfo: SubscriptionInfo): String? {
    return null
  }

  override fun getNetworkOperatorName(subInfo: SubscriptionInfo): String? {
    return null
  }

  override fun isNetworkRoaming(subInfo: SubscriptionInfo): Boolean? {
    return null
  }

  @Suppress("DEPRECATION")
  override fun getNetworkType(subInfo: SubscriptionInfo): Int? {
    return null
  }

  override fun getSimSerialNumber(subInfo: SubscriptionInfo): String? {
    return null
  }
}
