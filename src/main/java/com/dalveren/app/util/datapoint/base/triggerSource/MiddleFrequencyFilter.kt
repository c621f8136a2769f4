package com.dalveren.app.util.datapoint.base.triggerSource

import com.dalveren.app.util.datapoint.base.common.SyncFilter
import com.dalveren.app.util.datapoint.deviceinfo.content.DeviceInfoContent

/**
 * Passes when the last launch sync is at least 7200 s old, data points are available, and the
 * device info hash differs from the stored one.
 */
class MiddleFrequencyFilter(private val deviceInfo: DeviceInfoContent) : SyncFilter {

    override fun shouldSync(timeNow: Int): Boolean {
        val currentTime = timeNow.toLong()
        val dataPointStore = DataPointAccess.dataPointStore
        val lastLaunchTs = synchronized(dataPointStore) { dataPointStore.prefs.getLong("last_device_info_MF_launch_ts", 0L) }

        // less than 2 hours
        val launchSyncWithin2Hr = currentTime - lastLaunchTs < 7200

        var pass = !launchSyncWithin2Hr && DataPointAccess.isDataPointAvailable

        if (pass) {
            val lastDeviceInfoJSON = synchronized(dataPointStore) { dataPointStore.prefs.getString("last_device_info_MF_json", "") }
            val currentHash = deviceInfo.getDeviceInfoHash()
            pass = currentHash != lastDeviceInfoJSON
        }
        return pass
    }
}
