package com.dalveren.luban.common.utils.net

import com.dalveren.luban.common.constant.NetworkState

/** Used when there is no ConnectivityManager: nothing is watched and the type is unknown. */
object NoOpNetworkMonitor : NetworkMonitor {

    override fun startMonitoring() {
    }

    override fun getNetworkStatus(): NetworkState = NetworkState.NETWORK_STATUS_UNKNOWN
}
