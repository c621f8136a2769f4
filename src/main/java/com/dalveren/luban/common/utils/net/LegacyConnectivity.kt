/*
 * Legacy counterpart that works from the deprecated NetworkInfo API and the CONNECTIVITY_ACTION
 * broadcast. startMonitoring registers a receiver on the app context. Each broadcast re-reads the
 * active NetworkInfo to get both the availability flag and the NetworkState it passes to the
 * listener. Generation is taken from NetworkInfo's subtype rather than from TelephonyManager, so
 * no phone-state permission check is involved.
 */
package com.dalveren.luban.common.utils.net

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.ConnectivityManager.TYPE_ETHERNET
import android.net.ConnectivityManager.TYPE_MOBILE
import android.net.ConnectivityManager.TYPE_VPN
import android.net.ConnectivityManager.TYPE_WIFI
import android.net.NetworkInfo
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
import com.dalveren.filepreview.registerReceiverSafely
import com.dalveren.luban.common.constant.NetworkState
import com.dalveren.luban.common.utils.context.AppContextHolder

class LegacyConnectivity(
    private val cm: ConnectivityManager,
    private val listener: NetworkStateListener?,
) : NetworkMonitor {

    private val receiver = ConnectivityReceiver()

    override fun startMonitoring() {
        val filter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        // When AppContextHolder.context is null, no receiver is registered and no changes are ever
        // reported.
        AppContextHolder.context?.registerReceiverSafely(receiver, filter)
    }

    override fun getNetworkStatus(): NetworkState {
        val info = getActiveInfo()
        val networkType = info?.type
        // Any type other than Wi-Fi, ethernet or VPN, including TYPE_MOBILE, is passed to
        // getCellularState.
        return when {
            networkType == null -> NetworkState.NETWORK_STATUS_NOT_REACHABLE
            networkType == TYPE_WIFI -> NetworkState.NETWORK_STATUS_WIFI
            networkType == TYPE_ETHERNET -> getCellularState()
            networkType == TYPE_VPN -> NetworkState.NETWORK_STATUS_VPN
            else -> getCellularState()
        }
    }

    /**
     * Exceptions from activeNetworkInfo become null, which getNetworkStatus treats as
     * NOT_REACHABLE and getCellularState treats as DATA.
     */
    fun getActiveInfo(): NetworkInfo? {
        return try {
            cm.activeNetworkInfo
        } catch (e: Throwable) {
            null
        }
    }

    fun getCellularState(): NetworkState {
        // DATA is returned when info is null, the network is neither connected nor connecting, the
        // type is not TYPE_MOBILE (ethernet, for example), or the subtype is unlisted.
        var networkState = NetworkState.NETWORK_STATUS_DATA
        val info = getActiveInfo() ?: return networkState
        // A network that is still connecting counts here, so a link that is coming up can already
        // report its generation.
        if (info.isConnectedOrConnecting) {
            when (info.type) {
                // cellular
                TYPE_MOBILE -> {
                    // For mobile networks the subtype holds a TelephonyManager network type, for
                    // example EDGE maps to 2G and LTE maps to 4G.
                    when (info.subtype) {
                        NETWORK_TYPE_EDGE, NETWORK_TYPE_GPRS, NETWORK_TYPE_CDMA,
                        NETWORK_TYPE_1xRTT, NETWORK_TYPE_IDEN -> {
                            return NetworkState.NETWORK_STATUS_2G
                        }
                        NETWORK_TYPE_UMTS, NETWORK_TYPE_HSDPA, NETWORK_TYPE_HSUPA, NETWORK_TYPE_HSPA,
                        NETWORK_TYPE_EVDO_A, NETWORK_TYPE_EVDO_0, NETWORK_TYPE_EVDO_B,
                        NETWORK_TYPE_EHRPD, NETWORK_TYPE_HSPAP -> {
                            return NetworkState.NETWORK_STATUS_3G
                        }
                        NETWORK_TYPE_LTE -> {
                            return NetworkState.NETWORK_STATUS_4G
                        }
                        NETWORK_TYPE_NR -> {
                            return NetworkState.NETWORK_STATUS_5G
                        }
                    }
                }
            }
        }
        return networkState
    }

    inner class ConnectivityReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // getActiveInfo runs twice, once for the flag and once inside getNetworkStatus. A null
            // info gives false.
            listener?.onNetworkChanged(getActiveInfo()?.isConnectedOrConnecting ?: false, getNetworkStatus())
        }
    }
}
