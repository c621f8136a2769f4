package com.dalveren.libdeviceinfo.common.v1

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.SystemClock
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import com.dalveren.libdeviceinfo.emulator.EmulatorDetector
import java.io.File
import java.util.TimeZone

/**
 * Device state read once at construction: carrier, boot time, time zone, phone number, and whether
 * the device is rooted or an emulator (reported only).
 */
class DisplayInfo(context: Context) {
    private val telephonyManager =
        context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager

    /** The SIM operator's name, "" when there is none. */
    val carrier: String = runCatching { telephonyManager?.simOperatorName }.getOrNull() ?: ""

    /** When the device booted, in milliseconds since the epoch. */
    val bootTimestamp: Long = System.currentTimeMillis() - SystemClock.elapsedRealtime()

    val timezone: String = TimeZone.getDefault().id

    /** The line-1 number; "" without READ_PHONE_STATE or when unknown. */
    @SuppressLint("MissingPermission", "HardwareIds")
    val phoneNumber: String =
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
            == PackageManager.PERMISSION_GRANTED
        ) {
            runCatching { telephonyManager?.line1Number }.getOrNull() ?: ""
        } else {
            ""
        }

    /** True when an su binary is on one of the usual paths or the build is test-signed. */
    val isRoot: Boolean = SU_PATHS.any { File(it).exists() } ||
        (android.os.Build.TAGS?.contains("test-keys") ?: false)

    val isEmulator: Boolean = runCatching { EmulatorDetector.isEmulator(context) }.getOrDefault(false)

    private companion object {
        val SU_PATHS = listOf(
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su",
            "/data/local/xbin/su", "/data/local/bin/su", "/data/local/su", "/su/bin/su"
        )
    }
}
