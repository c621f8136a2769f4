package com.dalveren.simtelephonymanager

import android.telephony.TelephonyManager

/**
 * Reads the SIM info of the default SIM from one TelephonyManager.
 */
internal abstract class TelephonyManagerInfo(protected val telephonyManager: TelephonyManager) {
    abstract fun getSimInfo(): SimInfo
}
