package com.dalveren.luban.module.devicelabel.business

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.PowerManager
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.common.utils.context.AppContextHolder
import java.util.Calendar

/** Battery temperatures are in tenths of a degree: 400 is 40 °C. */
private const val MAX_BATTERY_TEMPERATURE = 400

/**
 * Whether the score test may run now: each check that is on must pass. The hour must be in
 * [startHour, endHour), the device charging, the screen on and the battery below 40 °C.
 */
internal fun CcmsApmConfig.DeviceLabelMonitor.ScoreTaskCondition.accepted(): Boolean {
    val context = AppContextHolder.context ?: return false
    if (checkTime) {
        val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        if (hour < startHour || hour >= endHour) return false
    }
    val battery = runCatching {
        context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
    }.getOrNull()
    if (checkBattery) {
        val status = battery?.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
        if (status != BatteryManager.BATTERY_STATUS_CHARGING && status != BatteryManager.BATTERY_STATUS_FULL) return false
    }
    if (checkScreenOn) {
        val power = context.getSystemService(Context.POWER_SERVICE) as? PowerManager
        if (power?.isInteractive != true) return false
    }
    if (checkTemperature) {
        val temperature = battery?.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, Int.MAX_VALUE) ?: Int.MAX_VALUE
        if (temperature >= MAX_BATTERY_TEMPERATURE) return false
    }
    return true
}
