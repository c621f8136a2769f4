/*
 * On a manual login, builds and starts six SyncTasks labelled "manual login": high, low and middle
 * frequency, installed apps, notification and permission status. Every task is gated by
 * ManualLoginFilter. ManualLoginTrigger2 is scheduled on the background executor between the
 * notification and permission tasks. Each task's content is built on the calling thread, and the
 * upload runs later on the executor. The filter reads currentSource when each task runs, so
 * another triggerSync call before then changes what the earlier tasks see.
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

object ManualLoginTrigger {
    /**
     * Fetched on first access of this object and handed to PermissionContent for the permission
     * task.
     */
    private val permissionRequestedOnceStore = ShopeeApplication.get().component.permissionStore()

    fun triggerSync(source: String?) {
        // Set before any task starts, because ManualLoginFilter reads it later on executor
        // threads.
        currentSource = source
        val hfUtils = HighFrequencyCollector()
        // Data and tracker content are captured here, before execute() queues the upload.
        val hfTask = SyncTask("HFSyncInfo")
            .setDataContent(hfUtils.buildDataContent(ContentInfo(TimeHelper.currentTimeSeconds(), "manual login")))
            .setTriggerSource("manual login")
            .setTrackerContent(hfUtils.buildTrackerContent())
            .setFilter(ManualLoginFilter)
            .setCallBack(HfLaunchRecorder())
        hfTask.execute()

        val lfUtils = LowFrequencyCollector()
        val lfTask = SyncTask("LFSyncInfo")
            .setDataContent(lfUtils.buildDataContent(ContentInfo(TimeHelper.currentTimeSeconds(), "manual login")))
            .setTriggerSource("manual login")
            .setTrackerContent(lfUtils.buildTrackerContent())
            .setFilter(ManualLoginFilter)
            .setCallBack(LfLaunchAction(lfUtils))
        lfTask.execute()

        val appListUtils = AppListCollector()
        val iaTask = SyncTask("IASyncInfo")
            .setDataContent(appListUtils.buildDataContent(ContentInfo(TimeHelper.currentTimeSeconds(), "manual login")))
            .setTriggerSource("manual login")
            .setTrackerContent(appListUtils.buildTrackerContent())
            .setFilter(ManualLoginFilter)
            .setCallBack(InstalledAppsAction(appListUtils))
        iaTask.execute()

        val mfUtils = DeviceInfoContent()
        val mfTask = SyncTask("MFSyncInfo")
            .setDataContent(mfUtils.buildDataContent(ContentInfo(TimeHelper.currentTimeSeconds(), "manual login")))
            .setTriggerSource("manual login")
            .setTrackerContent(mfUtils.buildTrackerContent())
            .setFilter(ManualLoginFilter)
            .setCallBack(MfLaunchAction(mfUtils))
        mfTask.execute()

        val notificationBuilder = NotificationDataBuilder()
        val notificationTask = SyncTask("NotificationSyncInfo")
            .setDataContent(notificationBuilder.buildDataContent(ContentInfo(TimeHelper.currentTimeSeconds(), "manual login")))
            .setTriggerSource("manual login")
            .setTrackerContent(notificationBuilder.buildTrackerContent())
            .setFilter(ManualLoginFilter)
            .setCallBack(NotificationRecorder())
        notificationTask.execute()

        try {
            // ManualLoginTrigger2 is not passed through ManualLoginFilter. A scheduling exception
            // is only printed, so the permission task below still starts.
            BackgroundExecutor.execute(ManualLoginTrigger2.INSTANCE, 0L)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val application: Application = ShopeeApplication.getApplication()
        // The stored permission store is passed in here; the other collectors take no arguments.
        val permissionUtils = PermissionContent(application, permissionRequestedOnceStore)
        val permissionTask = SyncTask("PermissionStatusSyncInfo")
            .setDataContent(permissionUtils.buildDataContent(ContentInfo(TimeHelper.currentTimeSeconds(), "manual login")))
            .setTriggerSource("manual login")
            .setTrackerContent(permissionUtils.buildTrackerContent())
            .setFilter(ManualLoginFilter)
            .setCallBack(PermissionStatusAction(permissionUtils))
        permissionTask.execute()
    }

    /**
     * Only the "line" source is judged. With the constant "AR", none of the comparisons match, so
     * "line" gives false. Any other source, including null, passes.
     */
    object ManualLoginFilter : SyncFilter {
        override fun shouldSync(timeNow: Int): Boolean {
            // "line" logins only pass for ID, TH and TW builds
            return if (currentSource != null && "line" == currentSource) {
                "AR" == "ID" || "AR" == "TH" || "AR" == "TW"
            } else true
        }
    }

    /**
     * Holds the latest source until the next triggerSync call; the filter does not reset it.
     */
    private var currentSource: String? = null
}
