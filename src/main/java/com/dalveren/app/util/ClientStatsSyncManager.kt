/*
 * Gathers device identifiers, location, network, VPN and app details into a ClientStats value and
 * sends it to the server in a request, logging each send. createClientStats reads everything fresh
 * on each call from the injected stores, the location pool and Android system services.
 * sendClientStats builds that value, executes the request and then logs it. sendDeviceInfoAsync
 * runs sendClientStats in a coroutine and suspends until it finishes. The only state kept between
 * calls is the injected collaborators and the helper from ConnectionUtil.
 */
package com.dalveren.app.util

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.ixtefen.android.appkit.logging.Logger2
import com.ixtefen.location.LocationService.LocationPool
import com.dalveren.addon.zenbedex.ZenbedexProviderHolder
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.DeviceStore
import com.dalveren.app.network.request.extended.clientstats.ClientStats
import com.dalveren.app.network.request.extended.clientstats.ClientStatsRequestWrapper
import com.dalveren.app.react.ReactApplication
import com.dalveren.app.react.modules.app.appmanager.AppUtils
import com.dalveren.app.util.zenbedex.SPSSDKDelegate
import com.dalveren.libdeviceinfo.DeviceInfoFactory
import com.dalveren.protocol.ads.action.TrackingPlatformType
import java.net.NetworkInterface
import java.net.SocketException
import java.util.Collections
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ClientStatsSyncManager(
    private val deviceStore: DeviceStore,
    private val deviceInfoCollector: DeviceInfoFactory,
    private val context: ShopeeApplication,
    private val zenbedexAddon: ZenbedexProviderHolder,
) {
    /**
     * Obtained once when the manager is built; only its userAgent is read.
     */
    private val deviceHelper = ConnectionUtil.getInstance()

    /**
     * Builds the value synchronously on the caller's thread; it queries system services and
     * singletons, so it may throw if one of them does.
     */
    fun createClientStats(): ClientStats {
        val deviceId: String = deviceStore.deviceId
        val adId = deviceStore.adId
        val hardwareId = deviceStore.serialNumber
        val connectionId = deviceHelper.userAgent
        val emulatorInfo = deviceInfoCollector.displayInfo.isEmulator
        val diffHash: String = deviceStore.fingerprint
        var isModified = deviceStore.isFingerprintTampered
        // The tampered fingerprint is sent only when the store flags tampering; otherwise an empty
        // string is sent.
        val modifiedPackages: String = if (isModified) {
            deviceStore.tamperedFingerprint
        } else {
            ""
        }
        var longitude = 0.0f
        var latitude = 0.0f
        var gps: Int
        // Without fine location permission, coordinates stay 0 and gps is 0. With it, gps is 1 or
        // 2 even when there is no last location, so coordinates of 0 with gps 2 are possible.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            val locationPool = LocationPool.getInstance()
            val location = locationPool.lastLocation
            if (location != null) {
                longitude = location.longitude.toFloat()
                latitude = location.latitude.toFloat()
            }
            gps = getLocationSource()
        } else {
            gps = 0
        }

        val platform = TrackingPlatformType.ANDROID_APP.value
        val os = "android ${android.os.Build.VERSION.RELEASE}"
        val model = "2201"
        val blackBoxId = deviceInfoCollector.storage.deviceProfile.getDisplayLanguage()
        val appVersion = AppUtils.getAppVersion()
        val deviceToken = deviceInfoCollector.deviceProfile.getModel()
        val sessionId = deviceInfoCollector.deviceProfile.getBrand()

        var networkType = 0
        // networkType ends as 1 for a connected Wi-Fi network, 2 for a connected mobile one, and 0
        // for none or any other type. The active network is read again for each check, so a change
        // between reads can shift the result.
        val connectivityManager = context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE) as android.net.ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
            if (activeNetworkInfo.type == android.net.ConnectivityManager.TYPE_WIFI) {
                networkType = 1
            }
        }
        if (networkType != 1) {
            val cm = context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE) as android.net.ConnectivityManager
            val info = cm.activeNetworkInfo
            if (info != null && info.isConnected) {
                if (info.type == android.net.ConnectivityManager.TYPE_MOBILE) {
                    networkType = 2
                }
            }
        }
        var mobileNetworkType = "NETWORK_TYPE_UNKNOWN"
        val cm2 = context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE) as android.net.ConnectivityManager
        val nwInfo = cm2.activeNetworkInfo
        // Only a mobile active network is mapped. For example, subtype 13 gives
        // "NETWORK_TYPE_LTE", and any subtype outside 1 to 15 stays "NETWORK_TYPE_UNKNOWN".
        if (nwInfo != null && nwInfo.type == android.net.ConnectivityManager.TYPE_MOBILE) {
            val subType = nwInfo.subtype
            mobileNetworkType = when (subType) {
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
                else -> "NETWORK_TYPE_UNKNOWN"
            }
        }
        val rnVersion = ReactApplication.get().rnVersionNew.toInt()
        val osName = "android"
        val zenbedexSdkVersion = zenbedexAddon.provider.getBlackbox()
        val pkgName = context.packageName
        val telephonyManager = context.getSystemService(android.content.Context.TELEPHONY_SERVICE) as android.telephony.TelephonyManager?
        var carrier: String? = ""
        if (telephonyManager != null) {
            // Any failure while reading the operator name is swallowed, so carrier stays an empty
            // string.
            try {
                carrier = telephonyManager.networkOperatorName
            } catch (e: Exception) {
                // ignore
            }
        }
        // 1: VPN in use, 0: no VPN, -1: unknown, -2: not permitted to check
        var isVpnUsed = -1
        // From API 23 onward the active network's capabilities decide the VPN flag. If the
        // capabilities are null, the flag stays -1.
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            val cmVpn = context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE) as android.net.ConnectivityManager?
            if (cmVpn != null) {
                try {
                    val network = cmVpn.activeNetwork
                    val caps = cmVpn.getNetworkCapabilities(network)
                    if (caps != null) {
                        isVpnUsed = if (caps.hasTransport(android.net.NetworkCapabilities.TRANSPORT_VPN)) 1 else 0
                    }
                } catch (se: SecurityException) {
                    // A SecurityException gives -2 only on API 30 or later; on lower levels the
                    // flag stays -1.
                    if (android.os.Build.VERSION.SDK_INT >= 30) {
                        isVpnUsed = -2
                    }
                } catch (e: Exception) {
                    // ignore
                }
            }
        } else {
            // Below API 23, any interface that is up and whose name contains "tun", "ppp" or
            // "pptp" counts as a VPN. The first match ends the scan.
            try {
                val interfaces = Collections.list(NetworkInterface.getNetworkInterfaces())
                for (intf in interfaces) {
                    if (!intf.isUp) continue
                    val name = intf.name
                    if (name != null && (name.contains("tun") || name.contains("ppp") || name.contains("pptp"))) {
                        isVpnUsed = 1
                        break
                    }
                }
                if (isVpnUsed == -1) {
                    isVpnUsed = 0
                }
            } catch (e: SocketException) {
                e.printStackTrace()
            }
        }
        // Only 1 becomes true, so the states 0, -1 and -2 are all sent as false.
        val isVpn = isVpnUsed == 1
        val deviceFingerPrint = SPSSDKDelegate.getDeviceFingerPrint(ShopeeApplication.get())
        return ClientStats(
            deviceId, adId, 683, hardwareId, connectionId,
            emulatorInfo, diffHash, isModified, modifiedPackages,
            longitude, latitude, gps, platform, model,
            os, blackBoxId, appVersion, deviceToken, sessionId,
            networkType.toString(), mobileNetworkType, rnVersion, osName, zenbedexSdkVersion,
            pkgName, isVpn, carrier, deviceFingerPrint,
        )
    }

    /**
     * Returns 2 when the pool reports a fresh location and 1 otherwise. It is called only after
     * the fine location permission has been confirmed.
     */
    fun getLocationSource(): Int {
        return if (LocationPool.getInstance().isLocationFresh) {
            2
        } else {
            1
        }
    }

    fun sendClientStats(triggerSource: String) {
        // A missing client id is sent as an empty string rather than skipping the request.
        val clientId = deviceStore.clientId ?: ""
        val clientInfo = createClientStats()
        ClientStatsRequestWrapper(clientId, clientInfo).execute()
        // The log is written only after execute returns, so an exception from building or sending
        // the stats leaves no log entry.
        Logger2.log(
            "CMD_CLIENT_STATS : triggered when %s\n-- Request clientId : %s\n-- ClientInfo : %s",
            triggerSource,
            clientId,
            clientInfo.toString(),
        )
    }

    /**
     * Inside this method, context is the String label, not the application, and it is passed on as
     * the trigger source.
     */
    suspend fun sendDeviceInfoAsync(context: String) {
        Logger2.log("CMD_CLIENT_STATS : triggered for %s -- Start", context)
        val job = GlobalScope.launch {
            try {
                // Exceptions are swallowed here, so a failed send still reaches the "End" log.
                sendClientStats(context)
            } catch (e: Exception) {
                // ignore
            }
        }
        // join suspends the caller until the send finishes, so "End" is always logged after the
        // attempt.
        job.join()
        Logger2.log("CMD_CLIENT_STATS : triggered for %s -- End", context)
    }
}
