package com.dalveren.libdeviceinfo.wifi

import android.content.Context
import android.net.wifi.WifiManager

/**
 * Holds what a Wi-Fi scan needs: the context, its Wi-Fi manager and the registered receiver.
 */
class WifiScanner(context: Context) {
    val context: Context = context.applicationContext
    val wifiManager: WifiManager? = this.context.getSystemService(Context.WIFI_SERVICE) as? WifiManager
    var receiver: WifiScanReceiver? = null

    /** Unregisters the receiver, if one is registered. */
    fun stop() {
        receiver?.let { runCatching { context.unregisterReceiver(it) } }
        receiver = null
    }
}
