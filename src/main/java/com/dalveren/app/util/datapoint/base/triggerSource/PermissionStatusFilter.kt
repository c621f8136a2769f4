package com.dalveren.app.util.datapoint.base.triggerSource

import com.dalveren.app.util.datapoint.base.common.SyncFilter
import com.dalveren.app.util.datapoint.deviceinfo.content.PermissionContent

/**
 * Passes when the last permission sync is at least 7200 s old, data points are available, and the
 * permission hash differs from the stored one.
 */
class PermissionStatusFilter(private val deviceInfo: PermissionContent) : SyncFilter {
    override fun shouldSync(timeNow: Int): Boolean {
        val currentTime = timeNow.toLong()
        val dataPointStore = DataPointAccess.dataPointStore
        // A missing key reads as 0, so the first run passes the time check.
        val lastLaunchTs = synchronized(dataPointStore) { dataPointStore.prefs.getLong("last_device_info_permission_status_ts", 0L) }

        // less than 2 hours
        val launchSyncWithin2Hr = currentTime - lastLaunchTs < 7200

        var pass = !launchSyncWithin2Hr && DataPointAccess.isDataPointAvailable

        if (pass) {
            val lastDeviceInfoJSON = synchronized(dataPointStore) { dataPointStore.prefs.getString("last_device_info_PS_p1_json", "") }
            val currentHash = deviceInfo.getPermissionHash()
            pass = currentHash != lastDeviceInfoJSON
        }
        return pass
    }
}
