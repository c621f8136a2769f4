/*
 * Reports the device's current network state on Android API 24 and up, and pushes changes to an
 * optional listener. getNetworkStatus reads the active network's capabilities and, for cellular
 * and ethernet links, asks TelephonyManager for the radio generation. Change events reach the
 * listener only after startMonitoring has registered the default-network callback. Each callback
 * queries the status again instead of inspecting the Network it was given, so the reported state
 * is whatever network is active at that moment.
 */
package com.dalveren.luban.common.utils.net

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import android.telephony.TelephonyManager
import android.telephony.TelephonyManager.NETWORK_TYPE_1xRTT
import android.telephony.TelephonyManager.NETWORK_TYPE_CDMA
import android.telephony.TelephonyManager.NETWORK_TYPE_EDGE
import android.telephony.TelephonyManager.NETWORK_TYPE_EHRPD
import android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_0
import android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_A
import android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_B
import android.telephony.TelephonyManager.NETWORK_TYPE_GPRS
import android.telephony.TelephonyManager.NETWORK_TYPE_HSDPA
import android.telephony.TelephonyManager.NETWORK_TYPE_HSPA
import android.telephony.TelephonyManager.NETWORK_TYPE_HSPAP
import android.telephony.TelephonyManager.NETWORK_TYPE_HSUPA
import android.telephony.TelephonyManager.NETWORK_TYPE_IDEN
import android.telephony.TelephonyManager.NETWORK_TYPE_LTE
import android.telephony.TelephonyManager.NETWORK_TYPE_NR
import android.telephony.TelephonyManager.NETWORK_TYPE_UMTS
import android.telephony.TelephonyManager.NETWORK_TYPE_UNKNOWN
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import com.dalveren.luban.base.logger.LubanLogger
import com.dalveren.luban.common.constant.NetworkState
import com.dalveren.luban.common.utils.context.AppContextHolder

@RequiresApi(Build.VERSION_CODES.N)
class ConnectivityApi24(
    private val cm: ConnectivityManager,
    private val listener: NetworkStateListener?,
) : NetworkMonitor {

    /**
     * Kept as a single field so that the same instance receives every default-network event once
     * monitoring starts.
     */
    private val callback = NetworkCallbackListener()

    override fun startMonitoring() {
        // Only the system default network is tracked, so changes on secondary networks produce no
        // events.
        cm.registerDefaultNetworkCallback(callback)
    }

    override fun getNetworkStatus(): NetworkState {
        // This stays NOT_REACHABLE when there is no active network, no capabilities, a transport
        // not listed below, or a thrown exception.
        var networkStatus = NetworkState.NETWORK_STATUS_NOT_REACHABLE
        try {
            val network = cm.activeNetwork
            val networkCapabilities = if (network != null) cm.getNetworkCapabilities(network) else null
            if (networkCapabilities != null) {
                // The first matching transport wins: a VPN running over Wi-Fi carries both
                // TRANSPORT_VPN and TRANSPORT_WIFI, so it reports WIFI. VPN is reported only when
                // no Wi-Fi, ethernet or cellular transport is present.
                when {
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                        networkStatus = NetworkState.NETWORK_STATUS_WIFI
                    }
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> {
                        networkStatus = getCellularState()
                    }
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                        networkStatus = getCellularState()
                    }
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> {
                        networkStatus = NetworkState.NETWORK_STATUS_VPN
                    }
                }
            }
        } catch (e: Throwable) {
            // The failure is logged and swallowed, so callers get NOT_REACHABLE rather than an
            // exception.
            LubanLogger.error("ConnectivityApi24", "retrieveNetworkAccessState failed $e")
        }
        return networkStatus
    }

    /**
     * The lint warning is suppressed because READ_PHONE_STATE is checked at runtime before
     * dataNetworkType is read.
     */
    @SuppressLint("MissingPermission")
    fun getCellularState(): NetworkState {
        // DATA is the fallback for a missing app context, a denied permission, a null
        // TelephonyManager, and unknown or unlisted radio types.
        var networkState = NetworkState.NETWORK_STATUS_DATA
        val application = AppContextHolder.context ?: return networkState
        // A failed service lookup becomes null; a null manager matches no branch below, so the
        // result is DATA.
        val telephonyManager = try {
            application.getSystemService(
                Context.TELEPHONY_SERVICE
            ) as? TelephonyManager
        } catch (e: RuntimeException) {
            null
        }

        if (ContextCompat.checkSelfPermission(
                application,
                Manifest.permission.READ_PHONE_STATE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // Maps the radio technology to a generation, for example HSPAP to 3G and LTE to 4G.
            when (telephonyManager?.dataNetworkType) {
                NETWORK_TYPE_UNKNOWN -> {
                    return networkState
                }
                NETWORK_TYPE_CDMA,
                NETWORK_TYPE_EDGE,
                NETWORK_TYPE_GPRS,
                NETWORK_TYPE_IDEN,
                NETWORK_TYPE_1xRTT -> {
                    return NetworkState.NETWORK_STATUS_2G
                }
                NETWORK_TYPE_UMTS,
                NETWORK_TYPE_EVDO_A,
                NETWORK_TYPE_HSDPA,
                NETWORK_TYPE_HSPA,
                NETWORK_TYPE_HSPAP,
                NETWORK_TYPE_HSUPA,
                NETWORK_TYPE_EVDO_B,
                NETWORK_TYPE_EHRPD,
                NETWORK_TYPE_EVDO_0 -> {
                    return NetworkState.NETWORK_STATUS_3G
                }
                NETWORK_TYPE_LTE -> {
                    return NetworkState.NETWORK_STATUS_4G
                }
                // NR assigns 5G and then falls through to the final return instead of returning
                // here.
                NETWORK_TYPE_NR -> {
                    networkState = NetworkState.NETWORK_STATUS_5G
                }
            }
        }
        return networkState
    }

    /**
     * This is an inner class so that it can reach the outer listener and getNetworkStatus.
     */
    inner class NetworkCallbackListener : ConnectivityManager.NetworkCallback() {

        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            // Availability is reported as true together with a fresh status read.
            listener?.onNetworkChanged(true, getNetworkStatus())
        }

        override fun onUnavailable() {
            super.onUnavailable()
            // Both loss paths report false but still query the status, which may name another
            // network that has already become the default.
            listener?.onNetworkChanged(false, getNetworkStatus())
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            listener?.onNetworkChanged(false, getNetworkStatus())
        }
    }
}
