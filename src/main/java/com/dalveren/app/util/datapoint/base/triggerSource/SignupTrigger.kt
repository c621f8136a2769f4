/*
 * On signup, builds and starts six SyncTasks labelled "signup": high, low and middle frequency,
 * installed apps, notification and permission status. Every task is gated by SignupFilter.
 * SignupTrigger2 is scheduled on the background executor between the notification and permission
 * tasks. Each task's content is built on the calling thread, and the upload runs later on the
 * executor. Since the filter reads currentSource only when a task runs, a second triggerSync
 * before then changes the outcome for the first call's tasks.
 */
package com.dalveren.app.util.datapoint.base.triggerSource

import android.app.Application
import com.ixtefen.android.appkit.tools.helper.TimeHelper
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.util.datapoint.base.common.ContentInfo
import com.dalveren.app.util.datapoint.base.common.SyncFilter
import com.dalveren.app.util.datapoint.base.common.SyncTask
import com.dalveren.app.util.datapoint.deviceinfo.content.AppListCollector
import com.dalveren.app.util.datapoint.deviceinfo.content.DeviceInfoContent
import com.dalveren.app.util.datapoint.deviceinfo.content.HighFrequencyCollector
import com.dalveren.app.util.datapoint.deviceinfo.content.LowFrequencyCollector
import com.dalveren.app.util.datapoint.deviceinfo.content.PermissionContent
import com.dalveren.app.util.datapoint.notification.NotificationDataBuilder
import org.androidannotations.api.BackgroundExecutor

object SignupTrigger {
    /**
     * Fetched on first access of this object and handed to PermissionContent for the permission
     * task.
     */
    private val permissionRequestedOnceStore = ShopeeApplication.get().component.permissionStore()

    fun triggerSync(source: String?) {
        // Set before any task starts, because SignupFilter reads it later on executor threads.
        currentSource = source
        val hfUtils = HighFrequencyCollector()
        // The content is captured at this point with its own timestamp; later tasks may get a
        // slightly later one.
        val hfTask = SyncTask("HFSyncInfo")
            .setDataContent(hfUtils.buildDataContent(ContentInfo(TimeHelper.currentTimeSeconds(), "signup")))
            .setTriggerSource("signup")
            .setTrackerContent(hfUtils.buildTrackerContent())
            .setFilter(SignupFilter)
            .setCallBack(HfLaunchRecorder())
        // execute() only queues the upload, so the next collector is built at once, without
        // waiting for this one.
        hfTask.execute()

        val lfUtils = LowFrequencyCollector()
        val lfTask = SyncTask("LFSyncInfo")
            .setDataContent(lfUtils.buildDataContent(ContentInfo(TimeHelper.currentTimeSeconds(), "signup")))
            .setTriggerSource("signup")
            .setTrackerContent(lfUtils.buildTrackerContent())
            .setFilter(SignupFilter)
            .setCallBack(LfLaunchAction(lfUtils))
        lfTask.execute()

        val appListUtils = AppListCollector()
        val iaTask = SyncTask("IASyncInfo")
            .setDataContent(appListUtils.buildDataContent(ContentInfo(TimeHelper.currentTimeSeconds(), "signup")))
            .setTriggerSource("signup")
            .setTrackerContent(appListUtils.buildTrackerContent())
            .setFilter(SignupFilter)
            .setCallBack(InstalledAppsAction(appListUtils))
        iaTask.execute()

        val mfUtils = DeviceInfoContent()
        val mfTask = SyncTask("MFSyncInfo")
            .setDataContent(mfUtils.buildDataContent(ContentInfo(TimeHelper.currentTimeSeconds(), "signup")))
            .setTriggerSource("signup")
            .setTrackerContent(mfUtils.buildTrackerContent())
            .setFilter(SignupFilter)
            .setCallBack(MfLaunchAction(mfUtils))
        mfTask.execute()

        val notificationBuilder = NotificationDataBuilder()
        val notificationTask = SyncTask("NotificationSyncInfo")
            .setDataContent(notificationBuilder.buildDataContent(ContentInfo(TimeHelper.currentTimeSeconds(), "signup")))
            .setTriggerSource("signup")
            .setTrackerContent(notificationBuilder.buildTrackerContent())
            .setFilter(SignupFilter)
            .setCallBack(NotificationRecorder())
        notificationTask.execute()

        // SignupTrigger2 does not go through SignupFilter, so it is scheduled for every source,
        // "email" included. A scheduling failure is caught so the permission task still runs.
        try {
            BackgroundExecutor.execute(SignupTrigger2.INSTANCE, 0L)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val application: Application = ShopeeApplication.getApplication()
        // The permission task runs last. Its content is built after SignupTrigger2 is queued, and
        // its filter check still waits for the executor.
        val permissionUtils = PermissionContent(application, permissionRequestedOnceStore)
        val permissionTask = SyncTask("PermissionStatusSyncInfo")
            .setDataContent(permissionUtils.buildDataContent(ContentInfo(TimeHelper.currentTimeSeconds(), "signup")))
            .setTriggerSource("signup")
            .setTrackerContent(permissionUtils.buildTrackerContent())
            .setFilter(SignupFilter)
            .setCallBack(PermissionStatusAction(permissionUtils))
        permissionTask.execute()
    }

    /**
     * Holds the latest source until the next triggerSync call; the filter does not reset it.
     */
    private var currentSource: String? = null

    /**
     * The result depends only on currentSource: "email" always fails, "line" fails with the
     * constant "AR", and null or any other source passes.
     */
    object SignupFilter : SyncFilter {
        override fun shouldSync(timeNow: Int): Boolean {
            return if (currentSource != null) {
                when (currentSource) {
                    "line" -> {
                        // "line" signups only pass for ID, TH and TW builds
                        "AR" == "ID" || "AR" == "TH" || "AR" == "TW"
                    }
                    "email" -> {
                        // Blocks every filtered signup task for "email", but not SignupTrigger2.
                        false
                    }
                    else -> {
                        // Example: a source of "google" or null reaches true, so all six tasks go
                        // on to their data-point setting checks.
                        true
                    }
                }
            } else true
        }
    }
}
