/*
 * Collects a snapshot of app, user, device, network and location values in the constructor and
 * holds them in mutable fields whose Gson names set the JSON keys. The values come from AppUtils,
 * DeviceUtils, NetUtils, the optional AppUtils callback and Android system services, and most
 * failures become empty strings or zeros. The companion derives the install and launch flags from
 * the stored "app_version" entry in the "apm_sg" preferences, and the first-launch check rewrites
 * that entry. toPBCommonInfo then copies every field into a protobuf CommonInfo message.
 */
package com.dalveren.luban.common.model.common

import android.content.Context
import android.net.wifi.WifiManager
import android.provider.Settings
import android.telephony.TelephonyManager
import com.google.gson.annotations.SerializedName
import com.dalveren.filepreview.lazySynchronized
import com.dalveren.luban.base.logger.LubanLogger
import com.dalveren.luban.common.constant.NetworkState
import com.dalveren.luban.common.utils.app.AppUtils
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.common.utils.device.DeviceUtils
import com.dalveren.luban.common.utils.net.NetUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * Every field is filled while the object is built, so the readings describe construction time
 * rather than the moment of serialization, and fresh values need a new instance.
 */
class CommonInfo(
    appUtils: AppUtils = AppUtils,
    deviceUtils: DeviceUtils = DeviceUtils,
    netUtils: NetUtils = NetUtils
) {

    @SerializedName("session_id")
     var sessionId: String

    @SerializedName("de_session_id")
     var deSessionId: String

    @SerializedName("device_id")
     var deviceId: String

    @SerializedName("user_id")
     var userId: String

    @SerializedName("rn_bundle_count")
     var rnBundleCount: Int = 0

    @SerializedName("rn_bundle_version")
     var rnBundleVersion: String

    @SerializedName("bundle_id")
     var bundleId: String?

    @SerializedName("app_version")
     var appVersion: String?
    @SerializedName("apm_sdk_version")
     var apmSdkVersion:String

    @SerializedName("os_version")
     var osVersion: String

    @SerializedName("device_type")
     var deviceType: String

    /**
     * Holds the ordinal of the NetworkState returned by NetUtils, so reordering that enum's
     * constants changes the numbers sent.
     */
    @SerializedName("network_status")
     var networkStatus: Int = 0

    @SerializedName("carrier_provider_name")
     var carrierProviderName: String

    @SerializedName("carrier_provider_code")
     var carrierProviderCode: String?

    @SerializedName("total_storage_size")
     var totalStorageMB: Long = 0

    @SerializedName("screen_width")
     var screenWidthPx: Int = 0

    @SerializedName("screen_height")
     var screenHeightPx: Int = 0

    @SerializedName("screen_density")
     var screenDensity: Double = 0.0

    @SerializedName("timezone")
     var timeZone: String

    @SerializedName("os_region")
     var region: String

    @SerializedName("total_memory")
     var totalMemoryKB: Long = 0

    @SerializedName("is_fresh_install")
     var isFreshInstallation = false

    @SerializedName("is_first_launch")
     var isFirstLaunch = false

    @SerializedName("latitude")
     var latitude: Double = 0.0

    @SerializedName("longitude")
     var longitude: Double = 0.0

    @SerializedName("os_type")
     var osType: Int = 0

    @SerializedName("available_memory")
     var availableMemorySizeKB: Long = 0

    @SerializedName("available_storage_size")
     var availableStorageSizeMB: Long = 0

    @SerializedName("is_simulator")
     var isEmulator: Boolean = false

    @SerializedName("de_app_id")
     var deAppId: Int = 0

    @SerializedName("screen_brightness")
     var brightness: Double = 0.0

    @SerializedName("is_root")
     var isRoot: Boolean = false

    @SerializedName("is_vpn")
     var isVpn: Boolean = false

    @SerializedName("local_wifi_ip")
     var localWifiIp: String

    @SerializedName("current_time")
     var currentTime: Long = 0

    /**
     * Values read through AppUtils.callback fall back to an empty string or zero when the callback
     * is null.
     */
    init {
        sessionId = AppUtils.defaultSdkVersion
        deSessionId = AppUtils.callback?.getDeSessionId() ?: ""
        deviceId = appUtils.getDeviceId()
        userId = AppUtils.callback?.getUserId() ?: ""
        rnBundleCount = AppUtils.callback?.getAppVersionCode() ?: 0
        rnBundleVersion = AppUtils.callback?.getBundleVersion() ?: ""
        bundleId = appUtils.packageName
        appVersion = appUtils.getVersion()

        apmSdkVersion = AppUtils.apmSdkVersion

        osVersion = DeviceUtils.osVersion

        deviceType = DeviceUtils.deviceType
        networkStatus = netUtils.getConnectivityState().ordinal
        carrierProviderName = DeviceUtils.collector.displayInfo.carrier
        // Reads the operator code from TelephonyManager; any throwable, such as a failed cast of
        // the service, is logged and replaced by an empty string.
        carrierProviderCode = try {
            val telephonyManager = DeviceUtils.context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            telephonyManager.networkOperator
        } catch (e: Throwable) {
            LubanLogger.error("DeviceUtils", e)
            ""
        }
        totalStorageMB = DeviceUtils.totalStorageMB
        screenWidthPx = DeviceUtils.collector.deviceProfile.screenWidth
        screenHeightPx = DeviceUtils.collector.deviceProfile.screenHeight
        screenDensity = deviceUtils.getDisplayDensity()
        // The Calendar zone does not change the output, because its Date is an instant and
        // SimpleDateFormat formats it in the device's default zone; the result is that zone's
        // current offset with a GMT prefix, so a device eight hours ahead of GMT yields GMT
        // followed by a plus-eight offset.
        val tz = TimeZone.getTimeZone("GMT")
        val calendar = Calendar.getInstance(tz, Locale.getDefault())
        val currentLocalTime = calendar.time
        val date = SimpleDateFormat("ZZZZZ", Locale.getDefault())
        val timeDiff = date.format(currentLocalTime)
        timeZone = "GMT$timeDiff"
        region = DeviceUtils.locale.country
        totalMemoryKB = deviceUtils.totalMemoryKB

        // This line must run before the next one: the first-launch check may write the current
        // version to the preferences, and because apply updates the in-memory values at once, a
        // fresh-install check made afterwards would find that version and report false.
        isFreshInstallation = isFreshInstallationDontUseThisAPI
        isFirstLaunch = isFirstLaunchDontUseThisAPI

        // Without a last known location both coordinates stay 0.0.
        latitude = deviceUtils.getLastLocation()?.latitude ?: 0.0
        longitude = deviceUtils.getLastLocation()?.longitude ?: 0.0
        osType = 1

        // 当前可用内存，单位：KB
        availableMemorySizeKB = DeviceUtils.collector.networkInfo.availableMemory

        // 当前可用存储空间，单位：MB
        availableStorageSizeMB = DeviceUtils.collector.networkInfo.availStorageInMB

        // 是否是模拟器
        isEmulator = DeviceUtils.isEmulator

        // 当前应用标识
        deAppId = AppUtils.callback?.getDeAppId() ?: 0

        // 屏幕亮度
        brightness = Settings.System.getInt(
            DeviceUtils.context.contentResolver,
            Settings.System.SCREEN_BRIGHTNESS,
            125
        ).toDouble()
        isRoot = DeviceUtils.isRoot
        // Comes from a second connectivity query, so it reflects the state at this call rather
        // than the value stored in networkStatus.
        isVpn = netUtils.getConnectivityState() == NetworkState.NETWORK_STATUS_VPN

        // 当前wifi ip
        val wifiIP = try {
            val wifiManager =
                DeviceUtils.context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
            // WifiInfo.ipAddress holds the first octet in its lowest byte, so the shifts read
            // bytes from low to high; for example 0x0101A8C0 becomes 192.168.1.1. When Wi-Fi is
            // off, the manager is missing or anything throws, the result is an empty string.
            if (wifiManager != null && wifiManager.isWifiEnabled) {
                val wifiInfo = wifiManager.connectionInfo
                val ipAddress = wifiInfo.ipAddress
                ((ipAddress and 0xFF).toString() + "." +
                        (ipAddress shr 8 and 0xFF).toString() + "." +
                        (ipAddress shr 16 and 0xFF).toString() + "." +
                        (ipAddress shr 24 and 0xFF).toString())
            } else {
                ""
            }
        } catch (e: Throwable) {
            ""
        }
        localWifiIp = wifiIP

        // Taken last, after all other readings, as milliseconds since the epoch.
        currentTime = System.currentTimeMillis()
    }

    companion object {

        private const val TAG = "CommonInfo"

        /**
         * True when the stored "app_version" is missing or empty, which also covers a null context
         * because the preferences are then null; an exception yields false.
         */
        private val isFreshInstallationDontUseThisAPI by lazySynchronized {
            try {
                val sharedPreference =
                    AppContextHolder.context?.getSharedPreferences("apm_sg", 0)
                val appVersion =
                    sharedPreference?.getString("app_version", "")
                if (appVersion.isNullOrEmpty()) {
                    return@lazySynchronized true
                } else {
                    return@lazySynchronized false
                }
            } catch (e: Exception) {
                // failures count as not a fresh install
            }
            return@lazySynchronized false
        }

        /**
         * True whenever the stored version differs from AppUtils.getVersion(), which covers the
         * first run after install and any version change; in that case the current version is
         * written back so that later reads find it equal. An exception yields false.
         */
        private val isFirstLaunchDontUseThisAPI by lazySynchronized {
            var isFirstLaunch = false
            try {
                val sharedPreference =
                    AppContextHolder.context?.getSharedPreferences("apm_sg", 0)
                val appVersion = sharedPreference?.getString("app_version", "")
                val appUtils = AppUtils
                isFirstLaunch = appVersion != appUtils.getVersion()
                if (appVersion != appUtils.getVersion()) {
                    sharedPreference?.edit()?.putString(
                        "app_version",
                        appUtils.getVersion()
                    )?.apply()
                }
            } catch (ex: java.lang.Exception) {
                return@lazySynchronized false
            }
            return@lazySynchronized isFirstLaunch
        }
    }

    /**
     * 将数据append进 Protobuf
     */
    fun toPBCommonInfo(): DataOuterClass.CommonInfo {
        // Logs the whole object before building, then copies each field one-to-one into the
        // protobuf builder.
        LubanLogger.logObject(TAG, this, "collect commonInfo->")
        val commInfoBuilder = DataOuterClass.CommonInfo.newBuilder()
        commInfoBuilder.setSessionId(this.sessionId)
        commInfoBuilder.setDeSessionId(this.deSessionId)
        commInfoBuilder.setDeviceId(this.deviceId)
        commInfoBuilder.setUserId(this.userId)
        commInfoBuilder.setRnBundleCount(this.rnBundleCount)
        commInfoBuilder.setRnBundleVersion(this.rnBundleVersion)
        commInfoBuilder.setDeAppId(this.deAppId)
        commInfoBuilder.setBundleId(this.bundleId)
        commInfoBuilder.setAppVersion(this.appVersion)
        commInfoBuilder.setApmSdkVersion(this.apmSdkVersion)
        commInfoBuilder.setOsVersion(this.osVersion)
        commInfoBuilder.setDeviceType(this.deviceType)
        commInfoBuilder.setNetworkStatus(this.networkStatus)
        commInfoBuilder.setCarrierProviderName(this.carrierProviderName)
        commInfoBuilder.setCarrierProviderCode(this.carrierProviderCode)
        commInfoBuilder.setTotalStorageSize(this.totalStorageMB)
        commInfoBuilder.setScreenWidth(this.screenWidthPx)
        commInfoBuilder.setScreenHeight(this.screenHeightPx)
        commInfoBuilder.setScreenDensity(this.screenDensity)
        commInfoBuilder.setTimezone(this.timeZone)
        commInfoBuilder.setOsRegion(this.region)
        commInfoBuilder.setTotalMemory(this.totalMemoryKB)
        commInfoBuilder.setIsFreshInstall(this.isFreshInstallation)
        commInfoBuilder.setIsFirstLaunch(this.isFirstLaunch)
        commInfoBuilder.setLatitude(this.latitude)
        commInfoBuilder.setLongitude(this.longitude)
        commInfoBuilder.setOsType(this.osType)
        commInfoBuilder.setAvailableMemory(this.availableMemorySizeKB)
        commInfoBuilder.setAvailableStorageSize(this.availableStorageSizeMB)
        commInfoBuilder.setCurrentTime(this.currentTime)
        commInfoBuilder.setIsSimulator(this.isEmulator)
        commInfoBuilder.setScreenBrightness(this.brightness)
        commInfoBuilder.setIsRoot(this.isRoot)
        commInfoBuilder.setIsVpn(this.isVpn)
        commInfoBuilder.setLocalWifiIp(this.localWifiIp)
        return commInfoBuilder.build()
    }
}
