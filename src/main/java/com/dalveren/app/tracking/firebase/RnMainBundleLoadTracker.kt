/*
 * Times how long React Native takes to create its first ReactContext, both as a performance trace
 * and as launch start and end times. startTracking opens the trace, tags it with bucketed device
 * attributes, registers this object as a listener and reports the start time.
 * onReactContextInitialized unregisters, stops the trace and reports the end time. startTracking
 * must run before the context exists, since it does nothing once one is present.
 */
package com.dalveren.app.tracking.firebase

import android.app.ActivityManager
import android.content.Context
import android.os.SystemClock
import com.facebook.react.ReactInstanceManager
import com.facebook.react.bridge.ReactContext
import com.ixtefen.android.appkit.logging.Logger
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.alpha.alphastart.aspect.AlphaLaunchTracker
import com.dalveren.app.apm.ApmManager
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.react.config.ReactConfig
import com.dalveren.app.tracking.performance.PerformanceTrace
import com.dalveren.app.util.DiskSpeedTester

class RnMainBundleLoadTracker(
    private val manager: ReactInstanceManager,
    private val config: ReactConfig,
    private val benchmarkUtil: DiskSpeedTester,
    private val settingConfigStore: SettingConfigStore
) :
    ReactInstanceManager.ReactInstanceEventListener {

    private var mainBundleTrace: PerformanceTrace? = null
    private var reactContextReady = false
    private var loadStarted = false
    private var previousTrace: PerformanceTrace? = null

    fun startTracking() {
        // Returning here matters because no initialized event would follow to stop a trace started
        // now.
        if (manager.currentReactContext != null) {
            return
        }
        manager.addReactInstanceEventListener(this)
        mainBundleTrace = PerformanceTrace.Builder("RN_main_bundle_load")
            .enableLogging()
            .build()
            .apply {
                putAttribute("bundle_type", "Multi-Bundle")
                // The device attributes below are added only when the setting store enables them,
                // and each one is a range rounded down to a fixed step.
                if (settingConfigStore.isFirebasePerfAttrEnabled()) {
                    // disk usage, rounded down to a 50 MB bucket
                    val diskUsage = benchmarkUtil.diskStatsStore.dataSize.value / 1_000_000
                    val usage = if (diskUsage <= 0L) {
                        null
                    } else {
                        val step = 50L
                        // For example, a usage of 1234 gives 1234 / 50 * 50 = 1200, so the
                        // attribute is 1200 ~ 1250 MB. A usage that divides down to 0 adds no
                        // attribute.
                        val lower = diskUsage / step * step
                        "$lower ~ ${lower + step} MB"
                    }
                    usage?.let {
                        putAttribute("disk_usage", it)
                    }

                    // disk read speed
                    val record = benchmarkUtil.diskStatsStore.sequentialReadSpeed
                    val diskSpeed = record.store.getDouble(record.key, 0.0)
                    val mb = 1048576.0
                    // This reduces to 1048576 / diskSpeed. For example, 5000 gives about 209.7,
                    // which is bucketed to 200 ~ 250 MB/s. A stored 0 yields infinity here without
                    // throwing, and the check below then skips the attribute.
                    val readSpeed = mb * mb / diskSpeed / mb
                    val speed = if (diskSpeed <= 0 || readSpeed <= 0) {
                        null
                    } else {
                        val step = 50L
                        val lower = readSpeed.toLong() / step * step
                        "$lower ~ ${lower + step} MB/s"
                    }
                    speed?.let {
                        putAttribute("disk_read_speed", it)
                    }
                    // total ram
                    var ramMb = 0L
                    val memGb: String = try {
                        val actManager = ShopeeApplication.appContext
                            .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                        val memInfo = ActivityManager.MemoryInfo()
                        actManager.getMemoryInfo(memInfo)
                        // totalMem is in bytes, so 3_900_000_000 becomes 3900, then 3584 after
                        // rounding down to a 512 step, giving 3584 ~ 4096 MB. Any failure while
                        // reading it records Unknown instead.
                        ramMb = memInfo.totalMem / 1_000_000L
                        val t = 512L
                        ramMb = ramMb / t * t
                        "$ramMb ~ ${ramMb + t} MB"
                    } catch (throwable: Exception) {
                        Logger.d(throwable)
                        "Unknown"
                    }
                    putAttribute("total_ram", memGb)
                    // screen width
                    var screenWidth = AppKitTools.getScreenWidth()
                    val t = 200
                    // A width of 1080 gives 1000 ~ 1200 px.
                    screenWidth = screenWidth / t * t
                    val screenSizeStr = "$screenWidth ~ ${screenWidth + t} px"
                    putAttribute("screen_width", screenSizeStr)
                }
            }
        mainBundleTrace?.start()

        val launchInfo = ApmManager.getLaunchManager()
        AlphaLaunchTracker.beginSection(
            "RN_Main_Bundle_Load",
            "com/dalveren/app/apm/launch/LuBanLaunchInfo#onRnMainBundleLoadStart"
        )
        // The launch module may be absent, in which case the start time is not reported, while the
        // section and the trace still run.
        launchInfo.launchModuleApi?.reportRnMainBundleLoadStartTimeMs(SystemClock.uptimeMillis())
    }

    override fun onReactContextInitialized(context: ReactContext?) {
        // Removing the listener first means that a later context re-creation does not stop the
        // trace or report the end time again.
        manager.removeReactInstanceEventListener(this)
        mainBundleTrace?.stop()
        ApmManager.getLaunchManager().launchModuleApi?.reportRnMainBundleLoadEndTimeMs(SystemClock.uptimeMillis())
        AlphaLaunchTracker.endSection(
            "RN_Main_Bundle_Load",
            "com/dalveren/app/apm/launch/LuBanLaunchInfo#onRnMainBundleLoadEnd"
        )
    }
}
