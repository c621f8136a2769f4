/*
 * Tracks app-level foreground and background transitions. On foreground it cancels the pending
 * delayed callback, clears shown push notifications, may track an app open and starts a periodic
 * RAM journal timer. On background it posts itself to a main-thread handler, so run() does
 * cleanup, tracking and sampled reporting after a delay. inForeground and lastActiveTime are the
 * state shared between the two paths and run(). The storage, journal and RAM monitors exist only
 * when a feature toggle is on, and each later step skips a monitor that is null.
 */
package com.dalveren.app.application.lifecycle.listeners

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.ixtefen.android.appkit.tools.helper.TimeHelper
import com.google.gson.JsonObject
import com.dalveren.addon.bitracker.impl.PerformanceTracker
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.application.lifecycle.LifecycleDispatcher
import com.dalveren.app.domain.interactor.CleanTemporaryFilesInteractor
import com.dalveren.app.network.NetworkManager
import com.dalveren.app.pushnotification.NotificationRefresher
import com.dalveren.app.util.device.memory.JournalDeleteTask
import com.dalveren.app.util.device.memory.JournalWriter
import com.dalveren.app.util.device.memory.RamMonitor
import com.dalveren.app.util.device.storage.StorageUsageCollector
import com.dalveren.shopeetracker.ShopeeTracker
import org.androidannotations.api.BackgroundExecutor
import java.util.Timer

class AppLifecycleMonitor : LifecycleDispatcher.LifecycleListener, Runnable {
    val firebasePerfEnabled: Boolean
    /**
     * Starts true, is set true by onAppBackground and false by onAppForeground, and run() does its
     * work only while it is true.
     */
    var inForeground = true
    /**
     * Seconds timestamp with three states: -1 before any foreground, 0 after each foreground, and
     * the time run() fired while backgrounded.
     */
    var lastActiveTime = -1
    val handler: Handler = Handler(Looper.getMainLooper())
    var storageMonitor: StorageUsageCollector? = null
    var memoryMonitor: JournalWriter? = null
    var ramMonitor: RamMonitor? = null

    init {
        // When this toggle is off the three monitors stay null, so the journal timer and the
        // storage and RAM steps never run.
        if (ShopeeApplication.get().appSession.featureToggleManager()
                .isEnabledWithDefault("8ded38204e58b3f8af8d1618dc23303fba0ea8ca5d526183d7f091b774fafc4c", null)
        ) {
            this.storageMonitor = StorageUsageCollector
            this.memoryMonitor = JournalWriter()
            this.ramMonitor = RamMonitor()
        }
        // Read once at construction, so this instance does not see a later change to this setting.
        this.firebasePerfEnabled =
            ShopeeApplication.get().appSession.settingConfigStore().isFirebasePerfAttrEnabled
    }

    override fun onAppForeground(app: ShopeeApplication, activity: Activity) {
        val now: Int
        val resetTime: Int
        inForeground = false
        // If the app returns before the delay ends, run() is cancelled, so lastActiveTime stays at
        // -1 or 0 and no background time is recorded.
        handler.removeCallbacks(this)
        var firstLaunch = lastActiveTime == -1
        var wasInBackground = lastActiveTime > 0
        if (wasInBackground) {
            val pushNotificationManager = NotificationRefresher.pushNotificationManager
            // Cancels each notification still on screen, then empties the list and clears the last
            // notification, so no stale ids remain for the refresh.
            for (data in pushNotificationManager.shownNotifications) {
                pushNotificationManager.notificationManager.cancel(data.id)
            }
            pushNotificationManager.shownNotifications.clear()
            pushNotificationManager.setLastNotification(null)
            NotificationRefresher.refresh(app)
            NetworkManager.getInstance().release()
            app.appSession.appForegroundTask().execute()
        }
        // Only a time stamped by run() counts: backgrounded at 1000, run() at 1003, back at 2000
        // gives 2000 - 1003 = 997 > 900, so an open is tracked.
        now = TimeHelper.nowSeconds()
        // Track an app open on first launch or after more than 900 seconds in background
        if (firstLaunch || wasInBackground && now - lastActiveTime > 900) {
            val userId = app.appSession.userInfo().userId
            val eventTracker = app.appSession.trackingManager
            val params = eventTracker.defaultParams
            params["user_id"] = userId
            eventTracker.track("AppOpened", params)
        }
        resetTime = 0
        scheduleTracking(true)
        // Reset to 0 rather than -1, so the next foreground is not taken as a first launch.
        lastActiveTime = resetTime
        val journalWriter = this.memoryMonitor
        if (journalWriter != null) {
            val settingConfigStore = ShopeeApplication.get().appSession.settingConfigStore()
            val ramUsageMonitorInterval = settingConfigStore.ramUsageMonitorInterval
            val timer = Timer()
            // The timer is kept on the writer so onAppBackground can cancel it. The task runs at
            // once and then every ramUsageMonitorInterval milliseconds, and a non-positive
            // interval makes Timer.schedule throw.
            journalWriter.timer = timer
            timer.schedule(JournalWriter.JournalWriteTask(TimeHelper.nowSeconds()), 0L, ramUsageMonitorInterval)
        }
        if (firebasePerfEnabled) {
            BackgroundExecutor.execute(DiskBenchmarkTask(this), 15000L)
        }
    }

    override fun onAppBackground(app: ShopeeApplication, activity: Activity) {
        inForeground = true
        // run() fires once the app has stayed in background for 3 seconds
        handler.postDelayed(this, 3000L)

        val journalWriter = this.memoryMonitor
        if (journalWriter != null) {
            // A cancelled Timer cannot be rescheduled, which is why the next foreground creates a
            // new one.
            journalWriter.timer?.cancel()
            journalWriter.timer = null
        }
    }

    override fun onActivityCreated(activity: Activity) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivityDestroyed(activity: Activity) {}

    /**
     * Forwards the flag only when the tracker is initialized and enabled: true on foreground,
     * false from run() while backgrounded.
     */
    fun scheduleTracking(z: Boolean) {
        if (ShopeeTracker.isInitialized() && ShopeeTracker.getInstance().isEnabled()) {
            ShopeeTracker.getInstance().schedule(z)
        }
    }

    // java.lang.Runnable
    override fun run() {
        if (inForeground) {

            lastActiveTime = TimeHelper.nowSeconds()
            val interactor = ShopeeApplication.get().appSession.cleanTemporaryFilesInteractor
            interactor.minFileAge = CleanTemporaryFilesInteractor.DEFAULT_MIN_FILE_AGE
            interactor.forceClear = false
            interactor.execute()

            scheduleTracking(false)

            val sessionTracker = ShopeeApplication.get().appSession.sessionTracker()
            if (sessionTracker.pending) {
                JsonObject().addProperty("no_data", "no_data")
                sessionTracker.report()
            }

            // Posted through BackgroundExecutor with no delay, so the upload notice runs off the
            // main thread that run() executes on.
            BackgroundExecutor.execute(Runnable {
                if (ShopeeTracker.isInitialized() && ShopeeTracker.getInstance().isEnabled()) {
                    ShopeeTracker.getInstance().notifyToUpLoad()
                }
            }, 0L)

            if (this.storageMonitor != null) {
                val settingConfigStore = ShopeeApplication.get().appSession.settingConfigStore()
                if (PerformanceTracker.shouldSample(settingConfigStore.trackingInternalStorageUsageSampleRate)) {
                    // Tasks sharing this serial name run one after another, so storage reports
                    // never overlap.
                    BackgroundExecutor.execute(
                        StorageUsageCollector.UsageCollectorTask(),
                        "internal_storage_reporter",
                        0L,
                        "internal_storage_reporter_serial"
                    )
                }
            }

            if (this.ramMonitor != null) {
                val settingConfigStore = ShopeeApplication.get().appSession.settingConfigStore()
                // Each run() either reports the RAM journal when sampled or deletes it when not.
                if (PerformanceTracker.shouldSample(settingConfigStore.trackingRAMUsageSampleRate)) {
                    BackgroundExecutor.execute(
                        RamMonitor.ReportTask(),
                        "ram_reporter",
                        0L,
                        "ram_reporter_serial"
                    )
                } else {
                    BackgroundExecutor.execute(
                        JournalDeleteTask.INSTANCE,
                        "ram_journal_delete",
                        0L,
                        "ram_journal_delete_serial"
                    )
                }
            }

            if (firebasePerfEnabled) {
                BackgroundExecutor.execute(DailyDeviceInfoTask.INSTANCE, 0L)
            }
        }
    }
}
