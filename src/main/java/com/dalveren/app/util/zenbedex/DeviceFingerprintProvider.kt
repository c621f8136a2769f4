package com.dalveren.app.util.zenbedex

import android.content.Context

/** Gives the device fingerprint that the security SDK computes for this device. */
interface DeviceFingerprintProvider {
    fun getFingerprint(context: Context): String
}
