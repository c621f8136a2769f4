/*
 * Builds the permission part of datapoint reports. getPermissionStatusList walks
 * AppPermissionsService.permissionMap and gives each permission a status code from the runtime
 * check and PermissionStore's requested-once record, then appends a notification entry.
 * buildDataContent wraps that list with identifiers from DeviceStore and ContentInfo.
 * buildTrackerContent sends only the list, and getPermissionHash hashes its string form. Every
 * call recomputes the list, so results follow the permission state at call time.
 */
package com.dalveren.app.util.datapoint.deviceinfo.content

import android.content.Context
import android.content.pm.PackageManager
import android.util.Base64
import androidx.core.content.ContextCompat
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.DeviceStore
import com.dalveren.app.data.store.PermissionStore
import com.dalveren.app.network.http.data.datapoint.p1.DataContent
import com.dalveren.app.network.http.data.datapoint.p1.TrackerContent
import com.dalveren.app.ui.permissions.AppPermissionsService
import com.dalveren.app.security.SecurityHelper
import com.dalveren.app.util.datapoint.base.common.ContentInfo
import com.dalveren.datapoint.model.PermissionStatus
import com.dalveren.datapoint.model.PermissionStatusInfo

/**
 * applicationContext is used for the runtime permission checks; permissionStore answers whether a
 * permission was requested before.
 */
class PermissionContent(val applicationContext: Context, val permissionStore: PermissionStore) {
    val deviceStore: DeviceStore = ShopeeApplication.get().component.deviceStore()

    fun buildDataContent(contentInfo: ContentInfo): DataContent {
        return DataContent(
            clientTimestamp = contentInfo.timeNow,
            advertisementID = deviceStore.advertisingId,
            deviceId = deviceStore.deviceId,
            fingerprint = Base64.encodeToString(deviceStore.fingerprint.toByteArray(), Base64.NO_WRAP),
            appVersion = com.dalveren.app.react.modules.app.appmanager.AppUtils.getAppVersion(),
            clientId = deviceStore.clientId,
            triggerSource = contentInfo.triggerSource,
            permissionStatusInfo = PermissionStatusInfo(getPermissionStatusList())
        )
    }

    // Status codes: 2 = granted, 1 = denied after being requested, 3 = never asked
    fun getPermissionStatusList(): MutableList<PermissionStatus> {
        // Entries follow the map's iteration order, with notification last; getPermissionHash
        // depends on this order.
        val statusList = mutableListOf<PermissionStatus>()

        // A grant wins over the store. A denied permission that was requested once gives 1, and a
        // denied one never requested gives 3.
        AppPermissionsService.permissionMap.forEach { (label, androidPermissionName) ->
            val granted = isPermissionGranted(androidPermissionName)
            statusList.add(
                PermissionStatus(
                    label = label,
                    status = if (granted) 2
                    else
                        if (permissionStore.hasRequestedPermissionOnce(androidPermissionName)) 1
                        else 3
                )
            )
        }

        // Push Notification is handled differently
        statusList.add(
            PermissionStatus(
                label = "notification",
                status = if (AppUtils.isNotificationEnabled()) 2 else 1
            )
        )

        // The notification entry is only ever 2 or 1, since no requested-once check applies to it.
        return statusList
    }

    /**
     * Anything other than PERMISSION_GRANTED counts as not granted.
     */
    private fun isPermissionGranted(permission: String): Boolean =
        ContextCompat.checkSelfPermission(applicationContext, permission) == PackageManager.PERMISSION_GRANTED

    fun getPermissionHash(): String {
        // The input is the list's toString, so a change to the map, its order, any status or
        // PermissionStatus's string form changes the hash.
        return SecurityHelper.md5(getPermissionStatusList().toString())
    }

    fun buildTrackerContent(): TrackerContent {
        return TrackerContent(
            permissionStatusInfo = PermissionStatusInfo(status = getPermissionStatusList())
        )
    }
}
