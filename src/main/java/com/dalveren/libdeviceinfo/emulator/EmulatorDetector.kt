package com.dalveren.libdeviceinfo.emulator

import android.content.Context
import android.os.Build
import java.io.File

/**
 * Reports whether the app runs on an emulator, from the build values and the emulator files.
 */
object EmulatorDetector {
    @JvmStatic
    fun isEmulator(context: Context): Boolean {
        val fingerprint = Build.FINGERPRINT ?: ""
        val model = Build.MODEL ?: ""
        val hardware = Build.HARDWARE ?: ""
        val product = Build.PRODUCT ?: ""
        val byBuild = fingerprint.startsWith("generic") ||
            fingerprint.contains("emulator") ||
            model.contains("Emulator") ||
            model.contains("Android SDK built for") ||
            hardware == "goldfish" || hardware == "ranchu" || hardware.contains("vbox86") ||
            product.contains("sdk") || product.contains("emulator") ||
            (Build.BRAND?.startsWith("generic") == true && Build.DEVICE?.startsWith("generic") == true)
        if (byBuild) return true
        return (EmulatorSignatures.fileMarkers + EmulatorSignatures.deviceMarkers + EmulatorSignatures.boardMarkers)
            .any { File(it).exists() }
    }
}
