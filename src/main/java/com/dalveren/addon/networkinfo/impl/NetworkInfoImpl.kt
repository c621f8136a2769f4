package com.dalveren.addon.networkinfo.impl

import android.content.Context
import android.net.ConnectivityManager
import com.dalveren.addon.networkinfo.NetworkInfoProvider
import com.dalveren.addon.networkinfo.proto.NetworkInfoResponse

/**
 * Answers a page's request with the device's active network, as the app reports it elsewhere:
 * networkType 0 for none or other, 1 for Wi-Fi, 2 for mobile, and for mobile the radio type's
 * name (NETWORK_TYPE_UNKNOWN otherwise).
 */
class NetworkInfoImpl : NetworkInfoProvider {
    @Suppress("DEPRECATION")
    override fun registerListener(context: Context, cb: NetworkInfoProvider.NetworkInfoCallback) {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val info = cm?.activeNetworkInfo
        var networkType = 0
        var cellularType = "NETWORK_TYPE_UNKNOWN"
        if (info != null && info.isConnected) {
            if (info.type == ConnectivityManager.TYPE_WIFI) {
                networkType = 1
            } else if (info.type == ConnectivityManager.TYPE_MOBILE) {
                networkType = 2
                cellularType = cellularTypeName(info.subtype)
            }
        }
        cb.onNetworkInfo(NetworkInfoResponse(0, "", networkType, cellularType))
    }

    private fun cellularTypeName(subtype: Int): String = when (subtype) {
        1 -> "NETWORK_TYPE_GPRS"
        2 -> "NETWORK_TYPE_EDGE"
        3 -> "NETWORK_TYPE_UMTS"
        4 -> "NETWORK_TYPE_CDMA"
        5 -> "NETWORK_TYPE_EVDO_0"
        6 -> "NETWORK_TYPE_EVDO_A"
        7 -> "NETWORK_TYPE_1xRTT"
        8 -> "NETWORK_TYPE_HSDPA"
        9 -> "NETWORK_TYPE_HSUPA"
        10 -> "NETWORK_TYPE_HSPA"
        11 -> "NETWORK_TYPE_IDEN"
        12 -> "NETWORK_TYPE_EVDO_B"
        13 -> "NETWORK_TYPE_LTE"
        14 -> "NETWORK_TYPE_EHRPD"
        15 -> "NETWORK_TYPE_HSPAP"
        20 -> "NETWORK_TYPE_NR"
        else -> "NETWORK_TYPE_UNKNOWN"
    }
}
