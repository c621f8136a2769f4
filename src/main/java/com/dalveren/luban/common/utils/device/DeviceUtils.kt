/*
 * Collects device facts for the app: hardware totals, root and emulator flags, display metrics,
 * build identifiers, supported ABIs, last known location and refresh rate. Many values come from
 * synchronized lazy delegates, so they are computed on first read and cached for the process,
 * while the methods query the platform on every call. Object initialization reads
 * AppContextHolder.context with !!, so the application context must be set before DeviceUtils is
 * first touched, or creation fails with a NullPointerException. Failures in location, emulator and
 * window lookups are caught and turned into null, false or a default.
 */
package com.dalveren.luban.common.utils.device

import android.Manifest
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.text.TextUtils
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.dalveren.android.spear.ModuleApiRegistry
import com.dalveren.libdeviceinfo.DeviceInfoFactory
import com.dalveren.libdeviceinfo.emulator.EmulatorDetector
import com.dalveren.luban.api.nativecrash.NativeCrashModuleApi
import com.dalveren.luban.base.logger.LubanLogger
import com.dalveren.luban.common.utils.app.AppUtils
import com.dalveren.luban.common.utils.context.AppContextHolder
import java.util.Locale

object DeviceUtils {

    /**
     * Starts null and nothing in this object assigns it, so its content depends entirely on
     * callers.
     */
    var cachedDeviceSummary: String? = null

    /**
     * Captured once at object creation, so later changes to the default locale are not reflected
     * here; deviceType calls Locale.getDefault() directly instead of using this field.
     */
    internal var locale: Locale = Locale.getDefault()

    /**
     * Shared source for the memory, storage and root values below.
     */
    internal val collector: DeviceInfoFactory = DeviceInfoFactory(AppContextHolder.context!!)

    internal val context: Context = AppContextHolder.context!!

    // Once the context is initialized a missing module is a setup error; before that it is optional.
    internal val nativeCrashApi = if (AppContextHolder.isInitialized) {
        ModuleApiRegistry.getModuleApi(NativeCrashModuleApi::class.java)
            ?: throw RuntimeException("get ${NativeCrashModuleApi::class.java} before init, please check your init logic, and ensure deploy by reflect in SpearCollector")
    } else {
        // Any exception thrown by the lookup becomes null here instead of failing object creation.
        runCatching {
            ModuleApiRegistry.getModuleApi(NativeCrashModuleApi::class.java)
        }.getOrNull()
    }

    /**
     * The first read queries the collector and later reads return the cached value; the
     * synchronized mode makes concurrent first reads compute it only once.
     */
    val totalMemoryKB: Long by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        collector.deviceProfile.totalMemoryKB
    }

    val totalStorageMB: Long by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        collector.deviceProfile.totalStorageMB
    }

    /**
     * Queried on every call, unlike totalStorageMB, which is cached after its first read.
     */
    fun getTotalStorageMB2(): Long {
        return collector.networkInfo.totalStorage
    }

    /**
     * Read on each call; returns 0.0 when resources or display metrics are null.
     */
    fun getDisplayDensity(): Double {
        return context.resources?.displayMetrics?.density?.toDouble() ?: 0.0
    }

    val isRoot: Boolean by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        collector.displayInfo.isRoot
    }

    /**
     * Any exception from the detector yields false, and that result is cached like a real answer.
     */
    val isEmulator: Boolean by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        runCatching {
            EmulatorDetector.isEmulator(context)
        }.getOrDefault(false)
    }

    /**
     * Spaces in brand and model become underscores and both are lowercased, but the manufacturer
     * is kept as is, e.g. BRAND "Big Phone", MODEL "X 2", SDK 30 gives "Brand/big_phone Model/x_2
     * OSVer/30 Manufacturer/…".
     */
    val deviceType: String by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        "Brand/${
            Build.BRAND.replace(
                " ".toRegex(),
                "_"
            ).lowercase(Locale.getDefault())
        } Model/${
            Build.MODEL.replace(
                " ".toRegex(),
                "_"
            ).lowercase(Locale.getDefault())
        } OSVer/${Build.VERSION.SDK_INT} Manufacturer/${Build.MANUFACTURER}"
    }

    /**
     * Evaluated eagerly when the object is created, not lazily, with 0.0 when metrics are
     * unavailable.
     */
    val displayDensityDpi: Double =
        context.resources?.displayMetrics?.densityDpi?.toDouble() ?: 0.0

    val osVersion: String by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        "${Build.VERSION.SDK_INT}"
    }

    fun getSupportedAbis(): String {
        // From API 21 the full ABI list is joined with commas.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            TextUtils.join(",", Build.SUPPORTED_ABIS)
        } else {
            // Older devices expose at most two ABIs, and the second is appended only when it is
            // non-empty.
            var result = Build.CPU_ABI
            val tempAbi = Build.CPU_ABI2
            if (!TextUtils.isEmpty(tempAbi)) {
                result += ",$tempAbi"
            }
            result
        }
    }

    // True when the stored app version differs from the current one; the current version is then stored.
    val isFirstLaunch2 by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        val sp: SharedPreferences? =
            context.getSharedPreferences("apm_sg", Context.MODE_PRIVATE)
        val apmVersion: String? = sp?.getString("app_version2", "")
        // On the very first run the stored value is the "" default, which differs from the current
        // version, so the result is true and the version is saved; later processes then read false
        // until the version changes.
        if (apmVersion != AppUtils.getVersion()) {
            sp?.edit()?.putString("app_version2", AppUtils.getVersion())?.apply()
        }
        apmVersion != AppUtils.getVersion()
    }

    fun getLastLocation(): Location? {
        val locationManager =
            context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
        return try {
            // The network provider is tried first and needs coarse permission; GPS is used only as
            // a fallback and needs fine permission. If neither pair holds, null is returned.
            if (ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED && locationManager != null && locationManager.isProviderEnabled(
                    LocationManager.NETWORK_PROVIDER
                )
            ) {
                locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
            } else if (ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED && locationManager != null && locationManager.isProviderEnabled(
                    LocationManager.GPS_PROVIDER
                )
            ) {
                locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
            } else {
                null
            }
        } catch (e: Throwable) {
            // Any throwable, such as a permission revoked between the check and the call, is
            // logged and turns into a null location.
            LubanLogger.logThrowable("DeviceUtils", e)
            null
        }
    }

    // Falls back to 60 fps when no display is available.
    val deviceFreshRate: Float by lazy {
        // When the context is null, display stays null and the 60 fps fallback applies.
        val display = AppContextHolder.context?.let {
            val manager = try {
                // The safe cast yields null rather than throwing when the service is not a
                // WindowManager.
                it.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
            } catch (e: RuntimeException) {
                null
            }
            manager?.defaultDisplay
        }
        display?.refreshRate ?: 60F
    }

}
