/*
 * Process-wide entry point for network state. It owns the listener set, lazily builds the shared
 * monitor whose NetworkChangeNotifier fans events out to those listeners, and answers status
 * queries. It also classifies HTTP status codes into delivery results.
 */
package com.dalveren.luban.common.utils.net

import com.dalveren.filepreview.getConnectivityManager
import com.dalveren.filepreview.lazySynchronized
import com.dalveren.luban.common.constant.NetworkState
import com.dalveren.luban.common.reporter.ReportResult
import com.dalveren.luban.common.utils.context.AppContextHolder

object NetUtils {
    @get:JvmName("netChangeListenersValue")
    private val netChangeListeners by lazySynchronized<MutableSet<NetworkStateListener>> {
        mutableSetOf<NetworkStateListener>()
    }

    /**
     * Built and started on first access. If no app context exists then, the monitor watches
     * nothing.
     */
    internal val connectivity by lazySynchronized<NetworkStatusMonitor> {
        NetworkStatusMonitor(NetworkChangeNotifier()).apply { startMonitoring() }
    }

    fun getDeliveryResult(code: Int): ReportResult {
        // 4xx codes other than 408 and 429 are treated as failures
        val list = (400..499).filterNot { it == 408 || it == 429 }

        return when (code) {
            in 200..299 -> ReportResult.DELIVERED
            in list -> ReportResult.FAILURE
            else -> ReportResult.UNDELIVERED
        }
    }

    fun getConnectivityState(): NetworkState {
        // The first call here builds and starts the monitor.
        return connectivity.getNetworkStatus()
    }

    fun isNetworkAvailable(): Boolean {
        // Returns false when there is no context, no ConnectivityManager, or no active network.
        return AppContextHolder.context?.getConnectivityManager()?.activeNetworkInfo?.isAvailable == true
    }

    fun getNetChangeListeners(): MutableSet<NetworkStateListener> {
        // This is the live set, not a copy, so callers should mutate it inside
        // synchronized(NetUtils) to match the lock held during notification.
        return netChangeListeners
    }
}
