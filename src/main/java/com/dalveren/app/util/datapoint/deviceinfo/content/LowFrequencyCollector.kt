package com.dalveren.app.util.datapoint.deviceinfo.content

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.provider.Settings
import android.telephony.TelephonyManager
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.network.http.data.datapoint.p1.DataContent
import com.dalveren.app.network.http.data.datapoint.p1.Kernel
import com.dalveren.app.network.http.data.datapoint.p1.LowFrequency
import com.dalveren.app.network.http.data.datapoint.p1.TrackerContent
import com.dalveren.app.security.SecurityHelper
import com.dalveren.app.util.datapoint.base.common.ContentInfo
import java.util.Locale

/**
 * The device facts that rarely change: hardware, build, carrier, language, totals of memory and
 * storage, and installed Xposed packages.
 */
class LowFrequencyCollector {
    private val context: Context = ShopeeApplication.get()

    fun buildDataContent(contentInfo: ContentInfo): DataContent =
        deviceDataContent(contentInfo, lowFrequency = collect())

    fun buildTrackerContent(): TrackerContent = TrackerContent(lowFrequency = collect())

    /** Changes whenever one of the collected facts changes; the filters compare it with the last sent one. */
    fun getDeviceHash(): String {
        val info = collect()
        val packages = info.xposedPackageList.joinToString(",") { it.packageName }
        return SecurityHelper.md5(info.copy(xposedPackageList = emptyList()).toString() + packages)
    }

    private fun collect(): LowFrequency {
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        val operator = telephony?.networkOperator.orEmpty()
        val memory = ActivityManager.MemoryInfo()
        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(memory)
        val metrics = context.resources.displayMetrics
        val hardware = Build.HARDWARE.orEmpty()
        return LowFrequency(
            mcc = if (operator.length >= 3) operator.substring(0, 3) else "",
            mnc = if (operator.length > 3) operator.substring(3) else "",
            kernel = Kernel(
                architect = System.getProperty("os.arch").orEmpty(),
                name = System.getProperty("os.name").orEmpty(),
                version = System.getProperty("os.version").orEmpty()
            ),
            sdkVersion = Build.VERSION.SDK_INT,
            currentLanguage = Locale.getDefault().toLanguageTag(),
            fileAbsolutePath = context.filesDir.absolutePath,
            basebandVersion = Build.getRadioVersion().orEmpty(),
            vboxExisting = hardware.contains("vbox"),
            goldfishExisting = hardware.contains("goldfish") || hardware.contains("ranchu"),
            securityPatchDate = Build.VERSION.SECURITY_PATCH.orEmpty(),
            manufacturer = Build.MANUFACTURER.orEmpty(),
            model = Build.MODEL.orEmpty(),
            product = Build.PRODUCT.orEmpty(),
            buildBrand = Build.BRAND.orEmpty(),
            deviceName = Settings.Global.getString(context.contentResolver, "device_name") ?: Build.DEVICE.orEmpty(),
            macAddress = "",
            bluetoothMacAddress = "",
            androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).orEmpty(),
            buildTime = Build.TIME,
            totalMemSize = memory.totalMem,
            totalStorageSize = StatFs(Environment.getDataDirectory().path).totalBytes,
            screenWidth = metrics.widthPixels,
            screenHeight = metrics.heightPixels,
            countryIso = telephony?.networkCountryIso.orEmpty(),
            hardware = hardware,
            xposedPackageList = context.packageManager.getInstalledPackages(0)
                .filter { it.packageName.contains("xposed", ignoreCase = true) }
        )
    }
}
