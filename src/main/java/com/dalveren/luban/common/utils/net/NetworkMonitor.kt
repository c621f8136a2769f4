package com.dalveren.luban.common.utils.net

import com.dalveren.luban.common.constant.NetworkState

/** Watches the connection and tells its current type. */
interface NetworkMonitor {

    fun startMonitoring()

    fun getNetworkStatus(): NetworkState
}
