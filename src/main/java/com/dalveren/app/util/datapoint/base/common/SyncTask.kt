/*
 * Builds one data-point upload through chained setters, then sends it from a background thread.
 * execute() does nothing unless setTrackerContent was called. The queued runnable checks that data
 * points are on for the current user, asks the optional filter, and fills the one DataPointPayload
 * section named by the tag. It hands the payload to the tracker and then passes the check time to
 * the success callback. setDataContent and setCallBack must also be called before execute(),
 * because reading an unset lateinit field throws inside the background task.
 */
package com.dalveren.app.util.datapoint.base.common

import com.ixtefen.android.appkit.logging.Logger2
import com.ixtefen.android.appkit.tools.helper.TimeHelper
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.network.http.data.datapoint.p1.DataContent
import com.dalveren.app.network.http.data.datapoint.p1.TrackerContent
import com.dalveren.datapoint.model.DataPointPayload
import com.dalveren.shopeetracker.TrackerFactory
import org.androidannotations.api.BackgroundExecutor

class SyncTask(private val tag: String) {

    /**
     * Default label used when setTriggerSource is never called; it is sent as
     * payload.triggerSource.
     */
    private var triggerSource = "background"
    private var taskId: String? = null
    private lateinit var trackerContent: TrackerContent
    private lateinit var content: DataContent
    /**
     * Optional: when null, every run that passes the data-point setting check is sent.
     */
    private var filter: SyncFilter? = null
    private lateinit var successCallback: DataPointCallback

    fun execute() {
        // This is the only guard before scheduling; content and successCallback are not checked
        // here.
        if (!this::trackerContent.isInitialized) {
            return
        }

        // Runs on BackgroundExecutor with zero delay. Fields are copied into locals when the
        // runnable starts, not when execute() is called, so a setter called in between still
        // affects this run.
        BackgroundExecutor.execute(Runnable {
            val globalUserInfo = ShopeeApplication.get().component.userInfo()
            val settingConfigStore = ShopeeApplication.get().component.settingConfigStore()
            val syncFilter = filter
            val triggerSource = triggerSource
            val callBack = successCallback
            val dataContent = content
            val tag = tag
            val trackerContent = trackerContent
            val taskId = taskId
            // Stops without logging or calling the callback when user info or the config store is
            // missing, or when data points are off for this user id.
            if (globalUserInfo == null || settingConfigStore == null || !settingConfigStore.isDataPointOn(globalUserInfo.userId)) {
                return@Runnable
            }
            // The same timestamp goes to the filter and to callback.record, so the recorded time
            // equals the time the filter judged.
            val currentTimeSeconds = TimeHelper.currentTimeSeconds()
            if (syncFilter != null) {
                if (!syncFilter.shouldSync(currentTimeSeconds)) {
                    Logger2.log("SyncManager %s", "$tag Filter conditions not met, source $triggerSource")
                    return@Runnable
                }
            }

            Logger2.log("SyncManager source: %s, tag: %s, content:%s", triggerSource, tag, dataContent.toString())
            val payload = DataPointPayload()
            // Only the section matching the tag is copied. An unknown tag still sends the ids and
            // trigger source with no section, and still calls the callback.
            when (tag) {
                "HFSyncInfo" -> payload.highFrequency = trackerContent.highFrequency
                "MFSyncInfo" -> payload.middleFrequency = trackerContent.middleFrequency
                "LFSyncInfo" -> payload.lowFrequency = trackerContent.lowFrequency
                "NotificationSyncInfo" -> payload.notification = trackerContent.notification
                "IASyncInfo" -> payload.installedApp = trackerContent.installedApp
                "PermissionStatusSyncInfo" -> payload.permissionStatus = trackerContent.permissionStatusInfo
            }
            payload.taskId = taskId
            payload.triggerSource = triggerSource
            payload.deviceId = dataContent.deviceId
            // The content's clientId is sent in the deviceFingerprint field.
            payload.deviceFingerprint = dataContent.clientId
            TrackerFactory.getDataPoint().onDataPoint(payload)

            // Reached only when onDataPoint returns without throwing; a failed send records
            // nothing.
            callBack.record(currentTimeSeconds)
            Logger2.log("SyncManager $tag logged to TrackerFactory")
        }, 0)
    }

    /**
     * Each setter stores its argument as given and returns this, so the calls chain.
     */
    fun setDataContent(dataContent: DataContent): SyncTask {
        this.content = dataContent
        return this
    }

    fun setFilter(filter: SyncFilter): SyncTask {
        this.filter = filter
        return this
    }

    fun setCallBack(callBack: DataPointCallback): SyncTask {
        this.successCallback = callBack
        return this
    }

    fun setTaskId(taskId: String): SyncTask {
        this.taskId = taskId
        return this
    }

    fun setTrackerContent(trackerContent: TrackerContent): SyncTask {
        this.trackerContent = trackerContent
        return this
    }

    fun setTriggerSource(triggerSource: String): SyncTask {
        this.triggerSource = triggerSource
        return this
    }
}
