/*
 * Assembles the pieces of a crash report payload: app, device and runtime metadata, the exception
 * cause chain, thread and main-thread stacks, user, session and breadcrumbs. Each build function
 * reads global holders such as AppUtils, DeviceUtils, AppForegroundMgr, LaunchTimeProvider,
 * SessionHolder and BreadcrumbManager when it is called and returns a new model object, so values
 * describe the moment of the call. The functions need no particular call order. buildAppInfo
 * stores the detected ABI back into DeviceUtils, and getSessionInfo rewrites the shared session's
 * event counts before returning it.
 */
package com.dalveren.luban.common.utils.portal

import android.app.ActivityManager
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.res.Configuration
import android.os.BatteryManager
import android.os.Build
import android.os.Environment
import android.os.Looper
import android.os.StatFs
import android.os.SystemClock
import android.text.TextUtils
import com.dalveren.filepreview.registerReceiverSafely
import com.dalveren.luban.base.logger.LubanLogger
import com.dalveren.luban.common.foreground.AppForegroundMgr
import com.dalveren.luban.common.constant.NetworkState
import com.dalveren.luban.common.model.common.CommonInfo
import com.dalveren.luban.common.model.page.PageInfo
import com.dalveren.luban.common.model.portal.PortalInfo
import com.dalveren.luban.common.session.SessionHolder
import com.dalveren.luban.common.utils.app.AppUtils
import com.dalveren.luban.common.utils.breadcrumbs.BreadcrumbManager
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.common.utils.date.toDateTimeString
import com.dalveren.luban.common.utils.device.DeviceUtils
import com.dalveren.luban.common.utils.launch.LaunchTimeProvider
import com.dalveren.luban.common.utils.net.NetUtils
import com.dalveren.luban.common.utils.page.PageUtils
import com.dalveren.luban.common.utils.stacktrace.StackTraceConverter
import com.dalveren.luban.common.utils.stacktrace.ThreadIdComparator
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.Date
import java.util.LinkedHashSet

/** Builds the parts of a portal crash payload. */
object PortalUtils {

    const val SDK_NAME = "luban"

/**
 * Resolves the ABI in three steps: the cached value, then the native crash API, then the getprop
 * command. Whatever is found is cached, so the native call and process spawn run only until a
 * value other than "unknown" is stored.
 */
fun buildAppInfo(): PortalInfo.App {
    val app = PortalInfo.App()
    val cachedAbi = DeviceUtils.cachedDeviceSummary
    app.binaryArch = if (cachedAbi != null && cachedAbi != "unknown") {
        cachedAbi
    } else {
        var abi = DeviceUtils.nativeCrashApi?.getBinaryArch()
        if (abi != null && abi != "unknown") {
            LubanLogger.d("DeviceUtils", "getCpuAbi $abi from native")
        } else {
            // fall back to the system property, ARM64 when it can't be read
            var result = "ARM64"
            var reader: BufferedReader? = null
            try {
                // Only the first output line is read. If it is null, calling contains throws, the
                // catch swallows it, and result stays "ARM64".
                val process = Runtime.getRuntime().exec("getprop ro.product.cpu.abi")
                reader = BufferedReader(InputStreamReader(process.inputStream))
                val readLine = reader.readLine()
                result = when {
                    // "x86_64" is tested before "x86" because the longer name contains the shorter
                    // one; in the reverse order "x86_64" would map to X86.
                    readLine.contains("x86_64") -> "X86_64"
                    readLine.contains("x86") -> "X86"
                    readLine.contains("armeabi-v7a") -> "ARM32"
                    readLine.contains("arm64-v8a") -> "ARM64"
                    else -> "ARM64"
                }
            } catch (e: Throwable) {
            }
            reader?.close()
            abi = result
        }
        // Native results are cached here too, not only getprop results.
        DeviceUtils.cachedDeviceSummary = abi
        abi
    }
    app.id = AppUtils.packageName

    app.buildUUID = AppUtils.applicationInfo?.metaData?.getString("com.dalveren.luban.BUILD_UUID")
        ?: "debug env, server did not let me upload null"

    // A debuggable build reports "development". A release build, or a missing ApplicationInfo,
    // reports "production".
    app.releaseStage = if (AppUtils.applicationInfo != null) {
        if ((AppUtils.applicationInfo!!.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            "development"
        } else {
            "production"
        }
    } else {
        "production"
    }
    app.type = "android"
    app.version = AppUtils.getVersionName()
    app.versionCode = AppUtils.packageInfo?.versionCode

    // Uses uptime, which stops during deep sleep, so this is time awake since launch rather than
    // wall-clock time.
    app.duration = SystemClock.uptimeMillis() - LaunchTimeProvider.launchUptimeMillis
    app.durationInForeground =
        if (AppForegroundMgr.isForeground() == true &&
            AppForegroundMgr.lastForegroundTime != 0L
        ) {
            // Wall-clock millis since the last move to the foreground. It is 0 when the app is in
            // the background or no foreground time has been recorded.
            System.currentTimeMillis() - AppForegroundMgr.lastForegroundTime
        } else {
            0
        }
    app.inForeground = AppForegroundMgr.isForeground()
    app.setLaunching(LaunchTimeProvider.isLaunchTrackingEnabled)
    // without a configured region, take the third part of the package name
    val region = AppUtils.applicationInfo?.metaData?.getString("com.dalveren.luban.REGION")
    // For package "com.dalveren.app.sample" the split gives four parts and the region is "app".
    // For "com.app" there are only two parts, so the whole package name is used, and a null
    // package name yields null.
    app.region = if (TextUtils.isEmpty(region)) {
        val packageName = AppUtils.packageName
        val split = packageName?.split(".")
        if ((split?.size ?: 0) > 2) {
            split?.get(2)
        } else {
            packageName
        }
    } else {
        region
    }
    return app
}

fun buildCommonInfo(): CommonInfo {
    return CommonInfo()
}

/**
 * Returns one ExceptionInfo per throwable in the cause chain, outermost first.
 */
fun buildExceptionInfos(exc: Throwable): List<PortalInfo.ExceptionInfo> {
    // collect the cause chain, stopping at the first repeated throwable
    val causes = LinkedHashSet<Throwable>()
    var current: Throwable? = exc
    // add returns false for a throwable already seen, which ends the loop on a cycle. For A caused
    // by B caused by A, the result is [A, B].
    while (current != null && causes.add(current)) {
        current = current.cause
    }
    val allCauses = causes.toList()
    return allCauses.map { throwable ->
        val stackTraceElements = throwable.stackTrace ?: arrayOf()
        PortalInfo.ExceptionInfo().also {
            it.errorClass = throwable::class.java.name
            it.message = throwable.localizedMessage
            it.type = "android"
            it.stacktrace = StackTraceConverter.convert(stackTraceElements)
        }
    }
}

fun buildDeviceInfo(): PortalInfo.Device {
    return PortalInfo.Device().apply {
        // Uses SUPPORTED_ABIS from Lollipop on; older devices report the primary and secondary ABI
        // fields.
        cpuAbi = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Build.SUPPORTED_ABIS
        } else {
            arrayOf(Build.CPU_ABI, Build.CPU_ABI2)
        }.asList()

        jailbroken = DeviceUtils.isRoot
        id = AppUtils.getDeviceId()
        locale = DeviceUtils.locale.toString()
        manufacturer = Build.MANUFACTURER
        model = Build.MODEL
        osName = "android"
        osVersion = Build.VERSION.RELEASE
        runtimeVersions = PortalInfo.RuntimeVersions().apply {
            androidApiLevel = Build.VERSION.SDK_INT
            osBuild = Build.DISPLAY
        }

        // Available bytes on the data partition.
        freeDisk = StatFs(Environment.getDataDirectory().path).let {
            // Both factors are widened before multiplying. For example, 1,000,000 blocks of 4096
            // bytes is 4,096,000,000, which exceeds Int range.
            it.availableBlocks.toLong() * it.blockSize.toLong()
        }
        // totalMemoryKB is kilobytes; multiplying by 1024 gives bytes, the same unit as freeMemory
        // below.
        totalMemory = DeviceUtils.totalMemoryKB * 1024

        val deviceInfoFactory = DeviceUtils.collector
        freeMemory = deviceInfoFactory.networkInfo.availableMemory.toLong() * 1024

        // Any other orientation value, or a null context, leaves orientation null.
        orientation = when (AppContextHolder.context?.resources?.configuration?.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> "landscape"
            Configuration.ORIENTATION_PORTRAIT -> "portrait"
            else -> null
        }

        time = Date().toDateTimeString()
        // Epoch seconds, while the time field holds a formatted string of the same moment.
        timestamp = System.currentTimeMillis() / 1000
    }
}

fun buildMetaData(): PortalInfo.MetaData {
    return PortalInfo.MetaData().apply {
        app = PortalInfo.MetaApp().apply {
            val deviceInfoFactory = DeviceUtils.collector

            // Used memory in bytes: total minus available, with both sides converted from
            // kilobytes.
            memoryUsage = (DeviceUtils.totalMemoryKB * 1024) - (deviceInfoFactory.networkInfo.availableMemory.toLong() * 1024)
            activeScreen = PageUtils.currentPage
            name = AppUtils.packageManager?.let { pm ->
                AppUtils.applicationInfo?.let { ai ->
                    pm.getApplicationLabel(ai)?.toString()
                }
            }
            val memoryInfo = ActivityManager.MemoryInfo()
            // With no ActivityManager the MemoryInfo keeps its defaults, so lowMemory reads false.
            AppUtils.activityManager?.getMemoryInfo(memoryInfo)
            lowMemory = memoryInfo.lowMemory
            // isBackgroundRestricted is only called on API 28 (P) and later; older versions report
            // false.
            backgroundWorkRestricted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                AppUtils.activityManager?.isBackgroundRestricted ?: false
            } else {
                false
            }
        }
        device = PortalInfo.MetaDevice().apply {
            val deviceInfoFactory = DeviceUtils.collector

            // Reports "allowed" only when a last location is available, whatever the cause of its
            // absence.
            locationStatus = if (DeviceUtils.getLastLocation() == null) {
                "disallowed"
            } else {
                "allowed"
            }

            emulator = DeviceUtils.isEmulator

            // The when has no else branch, so each NetworkState value needs its own case; adding a
            // constant means adding a branch here.
            networkAccess = when (NetUtils.getConnectivityState()) {
                NetworkState.NETWORK_STATUS_NOT_REACHABLE -> "none"
                NetworkState.NETWORK_STATUS_2G -> "2g"
                NetworkState.NETWORK_STATUS_3G -> "3g"
                NetworkState.NETWORK_STATUS_4G -> "4g"
                NetworkState.NETWORK_STATUS_5G -> "5g"
                NetworkState.NETWORK_STATUS_DATA -> "data"
                NetworkState.NETWORK_STATUS_WIFI -> "wifi"
                NetworkState.NETWORK_STATUS_VPN -> "vpn"
                NetworkState.NETWORK_STATUS_UNKNOWN -> "unknown"
            }

            val batteryReceiver =
                DeviceUtils.context.registerReceiverSafely(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
            val status = batteryReceiver?.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
            // Both "charging" and "full" count as charging. A null intent makes status null, which
            // gives false.
            charging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                    status == BatteryManager.BATTERY_STATUS_FULL

            val batteryIntent =
                DeviceUtils.context.registerReceiverSafely(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
            val level = batteryIntent?.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
            val scale = batteryIntent?.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
            // Falls back to 0.0 when the intent or either extra is missing. For example, level 45
            // and scale 100 give 0.45.
            batteryLevel = if (level == -1 && scale == -1 || level == null || scale == null) {
                0.0
            } else {
                level / scale.toDouble()
            }

            dpi = DeviceUtils.displayDensityDpi
            screenDensity = DeviceUtils.getDisplayDensity()
            screenResolution = "${deviceInfoFactory.deviceProfile.screenWidth}x${deviceInfoFactory.deviceProfile.screenHeight}"
            brand = Build.BRAND
        }
    }
}

/**
 * this@apply is needed because the parameter names match the property names. attributes is only
 * set when signalType is non-empty, so it stays unset for null or "".
 */
fun buildSeverityReason(type: String, signalType: String?) =
    PortalInfo.SeverityReason().apply {
        this@apply.type = type
        unhandledOverridden = false
        if (!signalType.isNullOrEmpty()) {
            attributes = PortalInfo.Attributes().apply {
                this@apply.signalType = signalType
            }
        }
    }

fun buildUserInfo(): PortalInfo.User {
    return PortalInfo.User().apply {
        // Falls back to an empty id when there is no callback or it returns null; email and name
        // are fixed values.
        id = AppUtils.callback?.getUserId() ?: ""

        email = "crash-reports@mail.example"
        name = "luban"
    }
}

/**
 * Takes a snapshot of the main thread's stack at call time, from whatever thread calls it. The
 * result is a one-element list labelled "Block" and has no message.
 */
fun buildMainThreadStack(): List<PortalInfo.ExceptionInfo> {
    val result = mutableListOf<PortalInfo.ExceptionInfo>()
    val mainLooper = Looper.getMainLooper()
    val stackElements = mainLooper.thread.stackTrace

    val exceptionInfo =
        PortalInfo.ExceptionInfo().apply {
            errorClass = "Block"
            type = "android"
            stacktrace = StackTraceConverter.convert(stackElements)
        }
    result.add(exceptionInfo)
    return result
}

/**
 * Builds one ThreadInfo per live thread, ordered by ThreadIdComparator. The calling thread is
 * flagged as the reporting thread.
 */
fun buildThreadInfos(e: Throwable?): List<PortalInfo.ThreadInfo> {
    val currentThread = Thread.currentThread()

    // the current thread is always reported, with the exception's trace when there is one
    val stacks = Thread.getAllStackTraces()
    if (!stacks.containsKey(currentThread)) {
        // Adds the calling thread's own stack if the snapshot lacks that thread.
        stacks[currentThread] = currentThread.stackTrace
    }
    if (e != null) {
        // With an exception, the reporting thread shows where the exception was created instead of
        // its current stack.
        stacks[currentThread] = e.stackTrace
    }
    val reportingId = currentThread.id
    val threadTraces = stacks.keys.sortedWith(ThreadIdComparator())
    // Entries whose stack trace is null are dropped instead of producing empty ThreadInfos.
    return threadTraces.mapNotNull {
        val stackTrace = stacks[it]
        stackTrace?.let { element ->
            val elements = StackTraceConverter.convert(element)

            PortalInfo.ThreadInfo().apply {
                errorReportingThread = it.id == reportingId
                id = it.id
                name = it.name
                type = "android"
                stacktrace = elements
            }
        }
    }.toList()
}

fun buildPageInfo(): PageInfo {
    return PageInfo()
}

fun getAppName(): String {
    return AppUtils.getApiKey()
}

fun getSdkVersion(): String {
    return "1.0"
}

fun getAppPackagePrefixes(): List<String> {
    return mutableListOf<String>().apply {
        add("com.dalveren")
    }
}

fun getSessionInfo(): PortalInfo.Session? {
    // Changes the shared session itself, setting one unhandled and zero handled events. Every
    // later reader of SessionHolder.session sees these counts. The result is null when no session
    // exists.
    SessionHolder.session?.events?.unhandled = 1
    SessionHolder.session?.events?.handled = 0
    return SessionHolder.session
}

fun getBreadcrumbs(): List<PortalInfo.Breadcrumb> {
    // Copies the list while holding BreadcrumbManager.lock, so the result is a snapshot that later
    // breadcrumb changes do not affect. Writers must use the same lock for this to hold.
    return synchronized(BreadcrumbManager.lock) {
        BreadcrumbManager.breadcrumbs.toList()
    }
}
}
