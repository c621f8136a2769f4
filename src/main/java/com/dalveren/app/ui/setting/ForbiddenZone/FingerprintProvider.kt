/*
 * Supplies the device fingerprint, returning the stored mock value instead of the SDK's while
 * mocking is on, even if that value is empty. MockToggleListener and FingerprintDialogListener set
 * both fields.
 */
package com.dalveren.app.ui.setting.ForbiddenZone

import android.content.Context
import com.dalveren.app.util.zenbedex.DeviceFingerprintProvider
import com.dalveren.sdk.spspdt.SPSSDK

object FingerprintProvider : DeviceFingerprintProvider {
    override fun getFingerprint(context: Context): String =
        when {
            mockEnabled -> mockFingerprint
            else -> {
                SPSSDK.getInstance().getDeviceFingerPrint(context)
            }
        }

    var mockEnabled = false
    var mockFingerprint: String = ""
}
