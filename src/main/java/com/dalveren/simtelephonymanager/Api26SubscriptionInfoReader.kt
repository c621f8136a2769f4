/*
 * Reads a SIM's device ID and SIM state through TelephonyManager's per-slot calls, and uses the
 * parent reader's result when those calls fail.
 */
package com.dalveren.simtelephonymanager

import android.telephony.SubscriptionInfo
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager

internal open class Api26SubscriptionInfoReader(
  tm: TelephonyManager,
  sm: SubscriptionManager
) : NetworkSubscriptionReader(tm, sm) {
  override fun getDeviceId(subInfo: SubscriptionInfo): String? {
    // runCatching turns an exception, such as a missing permission, into null; that null or a null
    // IMEI sends the lookup to super.
    return runCatching { telephonyManager.getImei(getPhoneId(subInfo)) }.getOrNull()
      ?: super.getDeviceId(subInfo)
  }

  override fun getSimState(subInfo: SubscriptionInfo): Int? {
    // getSimState returns a plain Int, so only an exception falls through to super here.
    return runCatching { telephonyManager.getSimState(getPhoneId(subInfo)) }.getOrNull()
      ?: super.getSimState(subInfo)
  }
}
