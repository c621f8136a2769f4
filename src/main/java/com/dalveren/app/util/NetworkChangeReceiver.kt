/*
 * Reacts to connectivity broadcasts away from the main thread: onReceive hands
 * handleConnectivityChange to a ThreadPoolHelper or to NetworkManager's executor, depending on a
 * network store flag. When there is no connected active network, the handler fails pending image
 * uploads and releases every transfer session under the scheduler's lock. When the app is in the
 * background, it marks NetworkManager disconnected or reconnects it. Last, if a logger exists, it
 * logs a "Network Changed" BCI event with the network type and state.
 */
package com.dalveren.app.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.telephony.TelephonyManager
import com.renvemex.network.file.client.ImageUploadClient
import com.ixtefen.android.appkit.tools.BBAppResource
import com.google.gson.JsonObject
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.manager.file.FileTransferManager
import com.dalveren.app.network.NetworkManager
import com.dalveren.app.tracking.splogger.entity.BCIData
import com.dalveren.app.tracking.splogger.helper.SploggerHelper
import com.dalveren.threadpool.ThreadPoolHelper
import com.dalveren.threadpool.PoolType as ThreadPoolType

class NetworkChangeReceiver : BroadcastReceiver() {

    fun handleConnectivityChange(context: Context, intent: Intent) {
        // Defaults to false, so a broadcast without this extra counts as having connectivity and
        // leads to the reconnect branch below.
        val hasNoConnectivity = intent.getBooleanExtra(
            ConnectivityManager.EXTRA_NO_CONNECTIVITY,
            false
        )
        val connectivityManager = context.getSystemService(
            Context.CONNECTIVITY_SERVICE
        ) as ConnectivityManager?
        val activeNetworkInfo = connectivityManager?.activeNetworkInfo
        // A missing ConnectivityManager or no active network counts as offline.
        val isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnected
        if (!isConnected) {
            // Fail every pending upload and release all sessions while offline
            val scheduler = FileTransferManager.scheduler
            // Holds the scheduler's monitor for the whole loop over its sessions.
            synchronized(scheduler) {
                val sessions = scheduler.sessionStore.clients
                if (sessions != null) {
                    for (session in sessions) {
                        val listener = session.listener
                        // Only upload clients with a task get error code 34 and finish(false);
                        // every session, of any kind, is then released.
                        if (listener is ImageUploadClient) {
                            val client = listener as ImageUploadClient
                            val task = client.task
                            if (task != null) {
                                task.callback.onError(34)
                                client.finish(false)
                            }
                        }
                        session.release()
                    }
                }
            }
        }
        val lifecycleComponent =
            ShopeeApplication.get().appSession.lifecycleDispatcher()
        // In the foreground NetworkManager is left alone; in the background its state follows the
        // broadcast extra, not isConnected above.
        if (lifecycleComponent.inBackground) {
            if (hasNoConnectivity) {
                NetworkManager.getInstance().setConnected(false)
            } else {
                NetworkManager.getInstance().reconnect()
                BBAppResource.onNetworkAvailable()
            }
        }
        SploggerHelper.getLogger()?.apply {
            val p = try {
                // A missing networkInfo extra, or any throw while reading it, gives null and no
                // log event.
                intent.getParcelableExtra<NetworkInfo>("networkInfo")?.run {
                    // Example: a mobile network with subtype LTE gives "4G", HSPA gives "3G", EDGE
                    // gives "2G", and any unlisted subtype gives an empty type.
                    val networkType = if (type == ConnectivityManager.TYPE_WIFI) {
                        "Wifi"
                    } else when (subtype) {
                        TelephonyManager.NETWORK_TYPE_LTE -> "4G"
                        TelephonyManager.NETWORK_TYPE_UMTS,
                        TelephonyManager.NETWORK_TYPE_HSDPA,
                        TelephonyManager.NETWORK_TYPE_HSPA,
                        TelephonyManager.NETWORK_TYPE_EVDO_A,
                        TelephonyManager.NETWORK_TYPE_HSPAP,
                        TelephonyManager.NETWORK_TYPE_HSUPA,
                        TelephonyManager.NETWORK_TYPE_EVDO_0,
                        TelephonyManager.NETWORK_TYPE_EHRPD,
                        TelephonyManager.NETWORK_TYPE_EVDO_B -> "3G"
                        TelephonyManager.NETWORK_TYPE_CDMA,
                        TelephonyManager.NETWORK_TYPE_GPRS,
                        TelephonyManager.NETWORK_TYPE_1xRTT,
                        TelephonyManager.NETWORK_TYPE_EDGE,
                        TelephonyManager.NETWORK_TYPE_IDEN -> "2G"
                        else -> ""
                    }
                    // first is the type label and second the NetworkInfo state; they are logged as
                    // "type" and "state" below.
                    Pair(networkType, state.toString())
                }
            } catch (e: Throwable) {
                null
            }
            p?.run {
                try {
                    val json = JsonObject()
                    json.addProperty("type", first)
                    json.addProperty("state", second)
                    logEvent(
                        ShopeeApplication.get().shopeeContext,
                        "BCI",
                        BCIData("Network Changed", json),
                        null
                    )
                } catch (e: Throwable) {
                    // Tracking failures are ignored
                }
            }
        }
    }

    /**
     * Returns at once; handleConnectivityChange runs on another thread in both branches.
     */
    override fun onReceive(context: Context, intent: Intent) {
        if (ShopeeApplication.get().appSession.networkStore().isThreadPoolHelperEnabled) {
            val cacheHelper = ThreadPoolHelper<Any>().apply {
                poolType = ThreadPoolType.Cache
            }
            val singleHelper = ThreadPoolHelper<Any>().apply {
                poolType = ThreadPoolType.Single
            }
            val type = ThreadPoolType.IO
            // The single-thread helper is used only when the requested type is the first constant
            val helper = if (type.ordinal == 0) singleHelper else cacheHelper
            helper.body = Runnable { handleConnectivityChange(context, intent) }
            helper.submit()
        } else {
            // Used when the thread-pool flag is off.
            NetworkManager.getExecutor().execute { handleConnectivityChange(context, intent) }
        }
    }
}
