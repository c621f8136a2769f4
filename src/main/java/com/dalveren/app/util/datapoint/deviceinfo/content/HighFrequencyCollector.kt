package com.dalveren.app.util.datapoint.deviceinfo.content

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Environment
import android.os.StatFs
import android.provider.Settings
import android.util.Base64
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.network.http.data.datapoint.p1.DataContent
import com.dalveren.app.network.http.data.datapoint.p1.HighFrequency
import com.dalveren.app.network.http.data.datapoint.p1.TrackerContent
import com.dalveren.app.react.modules.app.appmanager.AppUtils
import com.dalveren.app.util.datapoint.base.common.ContentInfo

/**
 * The device state that changes often: battery, free memory and storage, screen brightness.
 */
class HighFrequencyCollector {
    private val context: Context = ShopeeApplication.get()

    fun buildDataContent(contentInfo: ContentInfo): DataContent =
        deviceDataContent(contentInfo, highFrequency = collect())

    fun buildTrackerContent(): TrackerContent = TrackerContent(highFrequency = collect())

    private fun collect(): HighFrequency {
        val battery: Intent? = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        val level = battery?.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) ?: -1
        val scale = battery?.getIntExtra(BatteryManager.EXTRA_SCALE, -1) ?: -1
        val plugged = battery?.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) ?: 0
        val status = battery?.getIntExtra(BatteryManager.EXTRA_STATUS, -1) ?: -1
        val memory = ActivityManager.MemoryInfo()
        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(memory)
        val dataDir = StatFs(Environment.getDataDirectory().path)
        return HighFrequency(
            batteryVoltage = (battery?.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0) ?: 0) / 1000.0,
            batteryTemperature = (battery?.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) ?: 0) / 10f,
            batteryPercentage = if (level >= 0 && scale > 0) level * 100f / scale else 0f,
            isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL,
            chargingSource = plugged,
            availableMemory = memory.availMem,
            availableStorageSize = dataDir.availableBytes,
            brightness = Settings.System.getInt(context.contentResolver, Settings.System.SCREEN_BRIGHTNESS, 0)
        )
    }
}

/** The payload of one data group with this device's identifiers, at the time and trigger of contentInfo. */
internal fun deviceDataContent(
    contentInfo: ContentInfo,
    highFrequency: HighFrequency? = null,
    lowFrequency: com.dalveren.app.network.http.data.datapoint.p1.LowFrequency? = null,
    installedApp: com.dalveren.app.network.http.data.datapoint.p1.InstalledAppInfo? = null
): DataContent {
    val deviceStore = ShopeeApplication.get().component.deviceStore()
    return DataContent(
        lowFrequency = lowFrequency,
        highFrequency = highFrequency,
        installedApp = installedApp,
        deviceId = deviceStore.deviceId,
        clientTimestamp = contentInfo.timeNow,
        advertisementID = deviceStore.advertisingId,
        fingerprint = Base64.encodeToString(deviceStore.fingerprint.toByteArray(), Base64.NO_WRAP),
        appVersion = AppUtils.getAppVersion(),
        clientId = deviceStore.clientId,
        triggerSource = contentInfo.triggerSource
    )
}
