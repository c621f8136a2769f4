/*
 * Runnable posted on the last loaded view that unregisters the cache monitor and stores the time
 * elapsed since the stats reporter's start time as its load time; types other than 0 and 1 throw
 * NullPointerException.
 */
package com.dalveren.app.ui.home.native_home.monitor

import android.os.SystemClock
import com.dalveren.app.ui.home.native_home.NativeHomeImageLoader
import com.dalveren.app.ui.home.native_home.tracker.PerfStatsReporter

class MonitorReleaseTask(private val type: Int, private val monitor: CacheReleaseMonitor) : Runnable {
    override fun run() {
        when (type) {
            0, 1 -> {
                // unregister the monitor
                NativeHomeImageLoader.removeScreenMonitor(monitor)
                PerfStatsReporter.loadTime = SystemClock.elapsedRealtime() - PerfStatsReporter.startTime
            }
            else -> throw NullPointerException()
        }
    }
}
