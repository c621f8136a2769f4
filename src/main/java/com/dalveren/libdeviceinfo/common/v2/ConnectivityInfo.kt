/*
 * Takes a one-time snapshot of network and device state when constructed: battery voltage, the
 * first non-loopback IPv4 address, DHCP-derived values and name servers from a shared
 * DeviceContext, Wi-Fi SSID, JVM proxy properties, active transport type, roaming, and, off the
 * main thread only, light and proximity readings. Every property is computed once by its
 * initializer in declaration order, and the init block, placed after them, runs last and is the
 * only code that overwrites lightLevel and proximity. Several string results use "-2" for a
 * missing permission or disabled provider and "-1" for a caught failure. The private constructor
 * lets one DeviceContext serve both the DHCP fields and the mobile-generation lookup.
 */
package com.dalveren.libdeviceinfo.common.v2

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.BatteryManager
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import com.dalveren.app.react.modules.app.appmanager.AppUtils
import com.dalveren.libdeviceinfo.device.ProxyInfo2
import com.dalveren.libdeviceinfo.device.SensorReader
import com.dalveren.libdeviceinfo.kernel.KernelInfo
import java.net.Inet4Address
import java.net.NetworkInterface
import java.util.Collections
import java.util.Locale

class ConnectivityInfo private constructor(context: Context, deviceContext: DeviceContext) {
    constructor(context: Context) : this(context, DeviceContext(context))

    val voltage: Double = get_voltage_level(context)
    val ipAddress: String = findIpAddress()
    val deviceNames: List<String> = deviceContext.nameServerList
    /**
     * Holds the gateway value read by deviceContext.deviceInfo, or an empty string when that is
     * null.
     */
    val deviceModel: String = deviceContext.deviceInfo.gateway ?: ""
    val wifiSsid: String = findWifiSsid(context)
    /**
     * Proxy values come from JVM system properties, so a missing port becomes -1, and a port
     * string that is not a decimal integer makes parseInt throw out of the constructor.
     */
    val proxy: ProxyInfo2 = ProxyInfo2(
            System.getProperty("http.proxyHost") ?: "",
            Integer.parseInt(System.getProperty("http.proxyPort") ?: "-1")
    )
    val networkType: String = findNetworkType(context, deviceContext)
    /**
     * Holds the ipAddress value read by deviceContext.deviceInfo, or empty when null.
     */
    val deviceSerial: String = deviceContext.deviceInfo.ipAddress ?: ""
    val kernelInfo: KernelInfo = deviceContext.kernelInfo
    val roaming: Boolean = isNetworkRoaming(context)
    /**
     * Starts as "-1.0" and keeps that value when the object is built on the main thread.
     */
    var lightLevel: String = (-1.0f).toString()
    var proximity: String = (-1.0f).toString()
    private fun get_voltage_level(context: Context): Double {
        // Registering a null receiver for the sticky battery broadcast returns the last battery
        // Intent without leaving a receiver registered.
        val intent: Intent? = IntentFilter(Intent.ACTION_BATTERY_CHANGED).let { intentFilter ->
            context.registerReceiver(null, intentFilter)
        }
        // EXTRA_VOLTAGE is in millivolts, so 4200 becomes 4.2 volts; a missing Intent gives 0.0
        // and a missing extra gives -1, which yields -0.001.
        val voltage = intent?.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1)?.toDouble() ?: 0.0
        return voltage / 1000.0
    }

    private fun findIpAddress(): String {
        return try {
            // Flattens the addresses of every interface in enumeration order and keeps the first
            // IPv4 one that is not loopback, so IPv6 addresses are skipped.
            Collections.list(NetworkInterface.getNetworkInterfaces())
                    .flatMap { ni -> Collections.list(ni.inetAddresses) }
                    .firstOrNull { inetAddress ->
                        !inetAddress.isLoopbackAddress && inetAddress is Inet4Address
                    }?.let {
                        // This return leaves findIpAddress directly from inside the inline let.
                        return it.hostAddress.uppercase(Locale.getDefault())
                    } ?: ""
        } catch (ignore: Exception) {
            return ""
        }
    }

    // "-2" when location permission or GPS is missing on API 26+, "-1" on failure.
    private fun findWifiSsid(context: Context): String {
        return try {
            val locationManager: LocationManager =
                context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            val wifiManager: WifiManager =
                context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val wifiResolved = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
            // Only from API 26 are fine location permission and an enabled GPS provider required;
            // on older levels neither is checked.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        || !wifiResolved
                ) {
                    return "-2"
                }
            }
            val info: WifiInfo? = wifiManager.getConnectionInfo()
            // A networkId of -1 means the device is not associated with a configured network, so
            // it falls through to the empty result.
            val networkId = info?.networkId ?: -1
            if (wifiManager.isWifiEnabled && networkId != -1 && info != null) {
                // An empty string is returned when Wi-Fi is off or not connected.
                return info.ssid ?: ""
            }
            ""
        } catch (e: Exception) {
            "-1"
        }
    }

    private fun findNetworkType(context: Context, deviceContext: DeviceContext): String {
        // On API 29 and up the transport comes from the active network's capabilities, tested in
        // order Wi-Fi, Bluetooth, Ethernet, cellular, so a network reporting both Wi-Fi and
        // cellular yields "Wifi".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
            // No connectivity or telephony service, no active network, or an unlisted transport
            // all give an empty string.
            if (connectivityManager == null || telephonyManager == null) return ""
            return if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)
                    == PackageManager.PERMISSION_GRANTED
            ) {
                var networkType = ""
                connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)?.apply {
                    networkType = when {
                        hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "Wifi"
                        hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> "Bluetooth"
                        hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "Ethernet"
                        hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                                    == PackageManager.PERMISSION_GRANTED
                            ) {
                                // Cellular needs READ_PHONE_STATE for dataNetworkType; for example
                                // NETWORK_TYPE_LTE maps to "4G", while codes absent from
                                // mobileGenerationFor give "".
                                deviceContext.mobileGenerationFor(telephonyManager.dataNetworkType)
                            } else "-2"
                        }
                        else -> ""
                    }
                }
                networkType
            } else {
                "-2"
            }
        } else {
            // Below API 29, Wi-Fi is checked first and wins; from API 23 it uses the capabilities
            // AppUtils returns (false when null), and before that the deprecated NetworkInfo must
            // be connected and of TYPE_WIFI.
            val onWifi =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    AppUtils.getActiveNetworkCapabilities(context)?.hasTransport(
                            NetworkCapabilities.TRANSPORT_WIFI) ?: false
                } else {
                    @Suppress("DEPRECATION")
                    (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
                            .activeNetworkInfo
                            .run {
                                this != null && isConnected && type ==
                                        ConnectivityManager.TYPE_WIFI
                            }
                }
            if (onWifi) {
                return "Wifi"
            }
            // Mobile is checked the same way, only after Wi-Fi was ruled out.
            val onMobile =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    AppUtils.getActiveNetworkCapabilities(context)?.hasTransport(
                            NetworkCapabilities.TRANSPORT_CELLULAR) ?: false
                } else {
                    @Suppress("DEPRECATION")
                    (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
                            .activeNetworkInfo
                            .run {
                                this != null && isConnected && type ==
                                        ConnectivityManager.TYPE_MOBILE
                            }
                }
            if (onMobile) {
                val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
                if (telephonyManager != null) {
                    @Suppress("DEPRECATION")
                    return deviceContext.mobileGenerationFor(telephonyManager.networkType)
                }
            }
        }
        // Reached below API 29 when neither Wi-Fi nor mobile is active, or no telephony service
        // exists.
        return ""
    }

    private fun isNetworkRoaming(context: Context): Boolean {
        // Any exception, including a failed cast when no telephony service exists, reports false.
        return try {
            (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)
                    .isNetworkRoaming()
        } catch (e: Exception) {
            false
        }
    }

    init {
        // Sensor values are only sampled off the main thread because of the sleep below.
        if (Thread.currentThread() != Looper.getMainLooper().thread) {
            // Listener callbacks are delivered on sensorThread's looper, so readings can arrive
            // while this thread sleeps.
            val sensorReader = SensorReader(context)
            val sensorThread = HandlerThread(SensorReader::class.java.simpleName)
            sensorThread.start()
            val sensorHandler = Handler(sensorThread.looper)
            val sensorManager: SensorManager = sensorReader.sensorManager
            sensorManager.registerListener(
                    sensorReader,
                    sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT),
                    SensorManager.SENSOR_DELAY_NORMAL,
                    sensorHandler
            )
            sensorManager.registerListener(
                    sensorReader,
                    sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY),
                    SensorManager.SENSOR_DELAY_NORMAL,
                    sensorHandler
            )
            // Gives events only 10 ms to arrive; a value with no event in that window keeps
            // whatever SensorReader held before.
            Thread.sleep(10L)
            lightLevel = sensorReader.lightLevel.toString()
            proximity = sensorReader.proximity.toString()
            // Unregisters the listener from every sensor before the looper quits, so no further
            // callbacks reach the handler.
            sensorReader.sensorManager.unregisterListener(sensorReader)
            sensorThread.quit()
        }
    }
}
