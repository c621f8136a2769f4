package com.dalveren.libdeviceinfo.wifi

/**
 * Gets the access points of a Wi-Fi scan and whether Wi-Fi was on.
 */
interface WifiScanListener {
    fun onScanResult(results: ArrayList<WifiInfo>, isOpen: Boolean)
}
