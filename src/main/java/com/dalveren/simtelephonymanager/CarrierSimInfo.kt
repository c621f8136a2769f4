/*
 * Supplies the carrier id from TelephonyManager.simCarrierId, which needs API 28. Any exception
 * gives null, and every other field comes from ImeiSimInfo.
 */
package com.dalveren.simtelephonymanager

import android.os.Build
import android.telephony.TelephonyManager
import androidx.annotation.RequiresApi

internal open class CarrierSimInfo(telephonyManager: TelephonyManager) :
    ImeiSimInfo(telephonyManager) {
    @RequiresApi(api = Build.VERSION_CODES.P)
    override fun getCarrierId(): Int? {
        return runCatching {
            telephonyManager.simCarrierId
        }.getOrNull()
    }
}
