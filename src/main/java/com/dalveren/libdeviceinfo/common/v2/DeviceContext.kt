/*
 * Builds the per-device helpers that ConnectivityInfo and DeviceProfile share: a DHCP reader,
 * kernel info and stats, a name-server list, and a lookup from telephony network-type codes to
 * generation labels. Each public constructor of those classes creates one DeviceContext, and every
 * field here is read once at construction.
 */
package com.dalveren.libdeviceinfo.common.v2

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import com.dalveren.libdeviceinfo.device.DhcpInfoReader
import com.dalveren.libdeviceinfo.kernel.KernelInfo
import com.dalveren.libdeviceinfo.kernel.KernelStats

class DeviceContext(val context: Context) {
    val deviceInfo: DhcpInfoReader = DhcpInfoReader(context)
    val kernelInfo: KernelInfo = KernelInfo()
    val kernelStats: KernelStats = KernelStats()
    /**
     * Always two entries in order dns1, dns2, taken when this object is built, so later DHCP
     * changes are not reflected.
     */
    val nameServerList: List<String> = listOf(deviceInfo.dns1, deviceInfo.dns2)
    /**
     * Constant that DeviceProfile copies into its own status field.
     */
    val status: String = "not yet"

    // Maps a TelephonyManager network type to its mobile generation label.
    fun mobileGenerationFor(networkType: Int): String {
        // For example NETWORK_TYPE_HSPAP gives "3G"; any code not listed, such as
        // NETWORK_TYPE_UNKNOWN or NR, gives an empty string.
        return when (networkType) {
            TelephonyManager.NETWORK_TYPE_1xRTT,
            TelephonyManager.NETWORK_TYPE_CDMA,
            TelephonyManager.NETWORK_TYPE_EDGE,
            TelephonyManager.NETWORK_TYPE_GPRS,
            TelephonyManager.NETWORK_TYPE_IDEN -> "2G"
            TelephonyManager.NETWORK_TYPE_EVDO_0,
            TelephonyManager.NETWORK_TYPE_EVDO_A,
            TelephonyManager.NETWORK_TYPE_EVDO_B,
            TelephonyManager.NETWORK_TYPE_EHRPD,
            TelephonyManager.NETWORK_TYPE_HSDPA,
            TelephonyManager.NETWORK_TYPE_HSPA,
            TelephonyManager.NETWORK_TYPE_HSPAP,
            TelephonyManager.NETWORK_TYPE_HSUPA,
            TelephonyManager.NETWORK_TYPE_UMTS -> "3G"
            TelephonyManager.NETWORK_TYPE_LTE -> "4G"
            else -> ""
        }
    }

    val sdkVersion: Int = Build.VERSION.SDK_INT
}
