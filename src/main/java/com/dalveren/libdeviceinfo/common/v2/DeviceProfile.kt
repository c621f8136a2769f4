/*
 * Collects a device profile eagerly at construction: radio firmware, display language, operator
 * codes, voicemail number, DHCP and kernel values, an MD5 of the system font listing, emulator
 * marker-path checks, security patch level, and installed packages carrying Xposed metadata. All
 * properties run in declaration order on the calling thread, so construction performs telephony,
 * file-system and package-manager calls. Like ConnectivityInfo, voicemail uses "-2" for a missing
 * permission and "-1" for a caught failure.
 */
package com.dalveren.libdeviceinfo.common.v2

import android.Manifest
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.TelephonyManager
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.dalveren.libdeviceinfo.emulator.EmulatorSignatures
import com.dalveren.libdeviceinfo.kernel.KernelStats
import java.io.File
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale
import kotlin.math.min

class DeviceProfile private constructor(context: Context, deviceContext: DeviceContext) {
    constructor(context: Context) : this(context, DeviceContext(context))

    val radioVersion: String = Build.getRadioVersion() ?: ""
    private val displayLanguage: String = Locale.getDefault().displayLanguage ?: ""
    fun getDisplayLanguage(): String {
        return displayLanguage
    }

    val kernelStats: KernelStats = deviceContext.kernelStats
    /**
     * Takes up to the first three characters of the operator code, so "310260" gives "310".
     */
    val mcc: String =
        ((context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).networkOperator
                ?: "").let { operatorProperty ->
                    if (!TextUtils.isEmpty(operatorProperty)) {
                        return@let operatorProperty.substring(0, min(3, operatorProperty.length))
                    }
                    ""
                }
    /**
     * Takes everything after the third character, so "310260" gives "260"; a code of three
     * characters or fewer gives "".
     */
    val mnc: String =
        ((context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).networkOperator
                ?: "").let { operatorProperty ->
                    if (!TextUtils.isEmpty(operatorProperty) && operatorProperty.length > 3) {
                        return@let operatorProperty.substring(3)
                    }
                    ""
                }
    /**
     * Requires READ_PHONE_STATE; without it the result is "-2", and an exception from the lookup
     * gives "-1".
     */
    val voiceMailNumber: String =
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED
        ) {
            try {
                val voiceMail = (context.getSystemService(Context.TELEPHONY_SERVICE) as
                        TelephonyManager).voiceMailNumber
                voiceMail ?: ""
            } catch (e: Exception) {
                "-1"
            }
        } else {
            "-2"
        }
    val status: String = deviceContext.status
    /**
     * Holds the netmask value read by deviceContext.deviceInfo, or empty when null.
     */
    val deviceId: String = deviceContext.deviceInfo.netmask ?: ""
    val sdkVersion: Int = deviceContext.sdkVersion
    val dataDirPath: String = context.filesDir.absolutePath ?: ""
    /**
     * Returns null only when the MD5 algorithm is unavailable.
     */
    private fun md5Hex(string: String): String? = try {
        val md5 = MessageDigest.getInstance("MD5")
        md5.update(string.toByteArray())
        val digest = md5.digest()
        val hex = CharArray(2 * digest.size)
        val hexDigits = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')
        var i = 0
        for (dgt in digest) {
            // Each byte becomes two lowercase hex digits, high nibble first; masking with 0x0f
            // after the shift keeps indexes in 0..15, so byte -1 gives "ff".
            hex[i++] = hexDigits[dgt.toInt().ushr(4) and 0x0f]
            hex[i++] = hexDigits[dgt.toInt() and 0x0f]
        }
        String(hex)
    } catch (e: NoSuchAlgorithmException) {
        null
    }

    /**
     * Hashes the list's toString, such as "[/system/fonts/a.ttf, /system/fonts/b.ttf]", so the
     * digest depends on the order listFiles returns, which File does not guarantee to be sorted.
     */
    val fontListMd5: String? = File("/system/fonts")
            .listFiles()
            .fold(arrayListOf<String>()) { acc, file ->
                acc.add(file.toString())
                acc
            }
            .toString()
            .let { s -> md5Hex(s) }
    /**
     * Each emulator flag is true when any path in its EmulatorSignatures group exists on the file
     * system.
     */
    val emulatorFileFound: Boolean =
            EmulatorSignatures.fileMarkers.any { File(it).exists() }
    val emulatorDeviceFound: Boolean =
            EmulatorSignatures.deviceMarkers.any { File(it).exists() }
    val emulatorCpuFound: Boolean =
            EmulatorSignatures.cpuMarkers.any { File(it).exists() }
    val emulatorBoardFound: Boolean =
            EmulatorSignatures.boardMarkers.any { File(it).exists() }
    val emulatorHookFound: Boolean =
            EmulatorSignatures.hookMarkers.any { File(it).exists() }
    /**
     * From API 23 the patch level comes from Build; earlier, the key is looked up among JVM system
     * properties, defaulting to "".
     */
    val securityPatch: String = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        Build.VERSION.SECURITY_PATCH
    } else {
        System.getProperty("ro.build.version.security_patch") ?: ""
    }

    // Installed packages that declare themselves as Xposed modules.
    @Suppress("DEPRECATION")
    val xposedModules = (try {
        // GET_META_DATA makes applicationInfo.metaData available; a RuntimeException from the
        // package manager falls back to an empty list.
        context.getPackageManager().getInstalledPackages(PackageManager.GET_META_DATA)
    } catch (e: RuntimeException) {
        e.printStackTrace()
        emptyList<PackageInfo>()
    })
            .filter { packageInfo: PackageInfo ->
                val meta = packageInfo.applicationInfo.metaData
                // Only the presence of the xposedmodule key counts, not its value.
                meta != null && meta.containsKey("xposedmodule")
            }.fold(arrayListOf<PackageInfo>()) { acc, packageInfo ->
                acc.add(packageInfo)
                acc
            }
}
