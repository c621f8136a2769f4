package com.dalveren.datapoint

import com.dalveren.datapoint.model.DataPointEvent
import com.dalveren.datapoint.model.DataPointPayload
import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.shopeetracker.model.UserAction
import com.dalveren.shopeetracker.utils.GsonUtils

/**
 * Turns a collected data point payload into a data point event (type 4) with the tracker's app and
 * user facts, and hands it to the tracker.
 */
class DataPointReporter : DataPointListener {
    override fun onDataPoint(payload: DataPointPayload) {
        if (!ShopeeTracker.isInitialized()) return
        val tracker = ShopeeTracker.getInstance()
        val meta = tracker.trackingMeta
        val event = DataPointEvent().apply {
            setUserId(tracker.configInstance?.userId)
            setDeviceId(payload.deviceId)
            setAdvertisementId(payload.advertisementId)
            setDeviceFingerprint(payload.deviceFingerprint)
            setAppId(meta?.appId ?: 0)
            setAppVersion(meta?.app_version)
            setPlatform("android")
            setEventTimestamp(System.currentTimeMillis())
            setTaskId(payload.taskId)
            setTriggerSource(payload.triggerSource)
            setInstalledApp(payload.installedApp)
            setLocationInfo(payload.locationInfo)
            setNotification(payload.notification)
            setHighFrequency(payload.highFrequency)
            setMiddleFrequency(payload.middleFrequency)
            setLowFrequency(payload.lowFrequency)
            setPermissionStatus(payload.permissionStatus)
        }
        val json = GsonUtils.toJson(event, false)
        tracker.track(object : UserAction(0L) {
            override fun getType(): Int = 4
            override fun getActionData(): String = json
        })
    }
}
