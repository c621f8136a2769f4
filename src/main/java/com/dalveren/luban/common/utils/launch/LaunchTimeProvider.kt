package com.dalveren.luban.common.utils.launch

import android.os.Build
import android.os.Process
import android.os.SystemClock

/**
 * When the process started, in uptime ms, and whether it is still launching: the launch phase is
 * the first LAUNCH_WINDOW_MS after the start, the time the launch report waits for milestones.
 */
object LaunchTimeProvider {

    private const val LAUNCH_WINDOW_MS = 10_000L

    @JvmStatic
    var launchUptimeMillis: Long =
        if (Build.VERSION.SDK_INT >= 24) Process.getStartUptimeMillis() else SystemClock.uptimeMillis()

    @JvmStatic
    val isLaunchTrackingEnabled: Boolean
        get() = SystemClock.uptimeMillis() - launchUptimeMillis < LAUNCH_WINDOW_MS
}
