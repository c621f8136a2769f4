/*
 * Reads the Wi-Fi DHCP lease once, in the constructor, and stores each address as a dotted string
 * in public fields. The init block gets the WifiManager, checks ACCESS_WIFI_STATE, then passes
 * each integer from getDhcpInfo through formatIpAddress.
 */
package com.dalveren.libdeviceinfo.device

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import androidx.core.content.ContextCompat

/**
 * Using dhcp info to get IP addresses
 */
open class DhcpInfoReader(context: Context) {

    /**
     * Every field stays an empty string when the Wi-Fi service is missing, the permission is
     * denied or no DHCP info is returned.
     */
    var ipAddress: String = ""
    var netmask: String = ""
    var serverAddress: String = ""
    var leaseTime: String = ""
    var gateway: String = ""
    var dns1: String = ""
    var dns2: String = ""

    init {
        val CM: WifiManager? = context.getApplicationContext().getSystemService(Context.WIFI_SERVICE) as WifiManager?
        if (CM != null) {
            val permission = Manifest.permission.ACCESS_WIFI_STATE
            // Below API 23 (M) the permission is checked with checkCallingOrSelfPermission, and
            // from M on through ContextCompat.
            val permissionGranted = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
            } else {
                ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
            }
            if (permissionGranted) {
                val dhcpInfo = CM.getDhcpInfo()
                if (dhcpInfo != null) {
                    dns1 = formatIpAddress(dhcpInfo.dns1)
                    dns2 = formatIpAddress(dhcpInfo.dns2)
                    gateway = formatIpAddress(dhcpInfo.gateway)
                    ipAddress = formatIpAddress(dhcpInfo.ipAddress)
                    // Unlike the other fields, leaseTime and serverAddress carry a label prefix,
                    // so they hold display text rather than a bare value.
                    leaseTime = "Lease Time: " + dhcpInfo.leaseDuration.toString()
                    netmask = formatIpAddress(dhcpInfo.netmask)
                    serverAddress = "Server IP: " + formatIpAddress(dhcpInfo.serverAddress)
                }
            }
        }

        var wifiInfo: WifiInfo? = null
        if (CM != null) {
            wifiInfo = CM.getConnectionInfo()
        }
        if (wifiInfo != null) {
            wifiInfo.getSSID()
        }
    }

    open fun formatIpAddress(address: Int): String {
        val octet1: Int = address shr 24 and 0xFF
        val octet2: Int = address shr 16 and 0xFF
        val octet3: Int = address shr 8 and 0xFF
        val octet4: Int = address and 0xFF
        return "" + octet4 + "." + octet3 + "." + octet2 + "." + octet1
    }
}
