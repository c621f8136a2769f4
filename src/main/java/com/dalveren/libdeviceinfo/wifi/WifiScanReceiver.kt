package com.dalveren.libdeviceinfo.wifi

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager

/**
 * On the first scan-results broadcast, hands the access points to the listener and unregisters.
 */
class WifiScanReceiver(
    private val scanner: WifiScanner,
    private val listener: WifiScanListener
) : BroadcastReceiver() {
    @SuppressLint("MissingPermission")
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action != WifiManager.SCAN_RESULTS_AVAILABLE_ACTION) return
        val manager = scanner.wifiManager
        val results = ArrayList<WifiInfo>()
        runCatching { manager?.scanResults }.getOrNull()?.forEach { results.add(it.toWifiInfo()) }
        scanner.stop()
        listener.onScanResult(results, manager?.isWifiEnabled ?: false)
    }

    @Suppress("DEPRECATION")
    private fun ScanResult.toWifiInfo(): WifiInfo {
        val channel = when (frequency) {
            2484 -> 14
            in 2412..2484 -> (frequency - 2407) / 5
            in 5170..5825 -> (frequency - 5000) / 5
            else -> -1
        }
        return WifiInfo(SSID ?: "", BSSID ?: "", timestamp, channel, level)
    }
}
