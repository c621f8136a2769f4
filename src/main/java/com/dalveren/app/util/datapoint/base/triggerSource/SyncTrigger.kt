package com.dalveren.app.util.datapoint.base.triggerSource

import com.ixtefen.android.appkit.tools.helper.TimeHelper
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.network.http.data.datapoint.p1.DataContent
import com.dalveren.app.network.http.data.datapoint.p1.TrackerContent
import com.dalveren.app.util.datapoint.base.common.ContentInfo
import com.dalveren.app.util.datapoint.base.common.DataPointCallback
import com.dalveren.app.util.datapoint.base.common.DataPointType
import com.dalveren.app.util.datapoint.base.common.SyncTask
import com.dalveren.app.util.datapoint.deviceinfo.content.AppListCollector
import com.dalveren.app.util.datapoint.deviceinfo.content.DeviceInfoContent
import com.dalveren.app.util.datapoint.deviceinfo.content.HighFrequencyCollector
import com.dalveren.app.util.datapoint.deviceinfo.content.LowFrequencyCollector
import com.dalveren.app.util.datapoint.deviceinfo.content.PermissionContent
import com.dalveren.app.util.datapoint.module.DeviceInfoRequest
import com.dalveren.app.util.datapoint.notification.NotificationDataBuilder
import org.androidannotations.api.BackgroundExecutor

/**
 * Uploads the data groups that a page (RN or web) asks for. Each group is sent under the
 * request's trigger source and task id, with no frequency filter, and the request's listener is
 * told once the group has been handed to the tracker. No categories means every group.
 */
class SyncTrigger {

    fun trigger(request: DeviceInfoRequest) {
        val categories = request.categories
        val types = if (categories == null) {
            DataPointType.values().toList()
        } else {
            categories.mapNotNull { DataPointType.fromCategory(it) }.distinct()
        }
        for (type in types) {
            if (type == DataPointType.LOCATION) {
                BackgroundExecutor.execute(LocationSyncTask(request), 0L)
                continue
            }
            val contentInfo = ContentInfo(TimeHelper.currentTimeSeconds(), request.triggerSource)
            val task: SyncTask
            val dataContent: DataContent
            val trackerContent: TrackerContent
            when (type) {
                DataPointType.HIGH_FREQUENCY -> {
                    val collector = HighFrequencyCollector()
                    task = SyncTask("HFSyncInfo")
                    dataContent = collector.buildDataContent(contentInfo)
                    trackerContent = collector.buildTrackerContent()
                }
                DataPointType.MIDDLE_FREQUENCY -> {
                    val collector = DeviceInfoContent()
                    task = SyncTask("MFSyncInfo")
                    dataContent = collector.buildDataContent(contentInfo)
                    trackerContent = collector.buildTrackerContent()
                }
                DataPointType.LOW_FREQUENCY -> {
                    val collector = LowFrequencyCollector()
                    task = SyncTask("LFSyncInfo")
                    dataContent = collector.buildDataContent(contentInfo)
                    trackerContent = collector.buildTrackerContent()
                }
                DataPointType.INSTALLED_APP -> {
                    val collector = AppListCollector()
                    task = SyncTask("IASyncInfo")
                    dataContent = collector.buildDataContent(contentInfo)
                    trackerContent = collector.buildTrackerContent()
                }
                DataPointType.NOTIFICATION -> {
                    val collector = NotificationDataBuilder()
                    task = SyncTask("NotificationSyncInfo")
                    dataContent = collector.buildDataContent(contentInfo)
                    trackerContent = collector.buildTrackerContent()
                }
                else -> {
                    val collector = PermissionContent(
                        ShopeeApplication.getApplication(),
                        ShopeeApplication.get().component.permissionStore()
                    )
                    task = SyncTask("PermissionStatusSyncInfo")
                    dataContent = collector.buildDataContent(contentInfo)
                    trackerContent = collector.buildTrackerContent()
                }
            }
            task.setDataContent(dataContent)
                .setTriggerSource(request.triggerSource)
                .setTaskId(request.taskId)
                .setTrackerContent(trackerContent)
                .setCallBack(SentCallback(request, type))
                .execute()
        }
    }

    /** Tells the request's listener that one group went out. */
    class SentCallback(val request: DeviceInfoRequest, val type: DataPointType) : DataPointCallback {
        override fun record(timeStamp: Int) {
            request.eventListener.onSent(type, request.taskId)
        }
    }
}
