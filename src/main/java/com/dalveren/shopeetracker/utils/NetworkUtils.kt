package com.dalveren.shopeetracker.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.telephony.TelephonyManager

/** Network state for events: kept up to date by a connectivity receiver once registered. */
object NetworkUtils {
    const val NETWORK_NONE = 0
    const val NETWORK_WIFI = 1
    const val NETWORK_MOBILE = 2

    @Volatile
    private var wifi = false
    private var registered = false

    @JvmStatic
    fun registerNetworkListener(context: Context) {
        synchronized(this) {
            if (registered) return
            registered = true
        }
        val appContext = context.applicationContext ?: context
        wifi = getNetWorkStatus(appContext) == NETWORK_WIFI
        appContext.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                wifi = getNetWorkStatus(context) == NETWORK_WIFI
            }
        }, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    @JvmStatic
    fun isWiFiNetwork(): Boolean = wifi

    /** NETWORK_WIFI, NETWORK_MOBILE or NETWORK_NONE. */
    @JvmStatic
    fun getNetWorkStatus(context: Context): Int {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return NETWORK_NONE
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return NETWORK_NONE
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NETWORK_WIFI
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NETWORK_MOBILE
            else -> NETWORK_NONE
        }
    }

    /** The mobile operator's name, "" when unknown. */
    @JvmStatic
    fun getNetworkOperator(context: Context): String =
        (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.networkOperatorName ?: ""
}
