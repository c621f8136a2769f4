/*
 * Reads the current notification settings and wraps them in one of two forms. The settings are
 * whether notifications are enabled on the device, whether the in-app sound setting is on, and the
 * chosen sound name. buildDataContent returns a full DataContent with device identifiers;
 * buildTrackerContent returns a bare TrackerContent. Both stores are fetched from the application
 * component once, when the builder is constructed, so the application must be set up before an
 * instance is created.
 */
package com.dalveren.app.util.datapoint.notification

import android.util.Base64
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.DeviceStore
import com.dalveren.app.network.http.data.datapoint.p1.DataContent
import com.dalveren.app.network.http.data.datapoint.p1.Notification
import com.dalveren.app.network.http.data.datapoint.p1.TrackerContent
import com.dalveren.app.util.datapoint.base.common.ContentInfo

class NotificationDataBuilder {
    private val notificationSoundUserStore = ShopeeApplication.get().component.getNotificationSoundStore()
    private val deviceStore: DeviceStore = ShopeeApplication.get().component.deviceStore()

    fun buildDataContent(contentInfo: ContentInfo): DataContent {
        val notification = Notification(
            notificationDeviceSetting = AppUtils.isNotificationEnabled(),
            notificationSoundSetting = notificationSoundUserStore.isNotificationSoundEnabled(),
            notificationSoundChoice = AppUtils.getNotificationSoundName(),
        )

        // The timestamp and trigger source come from the caller's ContentInfo, while the
        // identifiers are read from the device store on every call.
        return DataContent(
            notification = notification,
            clientTimestamp = contentInfo.timeNow,
            deviceId = deviceStore.deviceId,
            advertisementID = deviceStore.advertisingId,
            fingerprint = Base64.encodeToString(
                deviceStore.fingerprint.toByteArray(),
                Base64.NO_WRAP,
            ),
            clientId = deviceStore.clientId,
            triggerSource = contentInfo.triggerSource,
            appVersion = com.dalveren.app.react.modules.app.appmanager.AppUtils.getAppVersion(),
        )
    }

    /**
     * Unlike buildDataContent, this carries only notification state, with no timestamp or device
     * identifiers.
     */
    fun buildTrackerContent(): TrackerContent {
        val notification = Notification(
            notificationDeviceSetting = AppUtils.isNotificationEnabled(),
            notificationSoundChoice = AppUtils.getNotificationSoundName(),
            notificationSoundSetting = notificationSoundUserStore.isNotificationSoundEnabled(),
        )
        return TrackerContent(notification = notification)
    }
}
