/*
 * Decides whether the installed-apps section may be sent. It uses two launch timestamps and a
 * stored app-list hash, all read from the shared device-info prefs.
 */
package com.dalveren.app.util.datapoint.base.triggerSource

import com.dalveren.app.util.datapoint.base.common.SyncFilter
import com.dalveren.app.util.datapoint.deviceinfo.content.AppListCollector

class InstalledAppFilter(private val deviceInfo: AppListCollector) : SyncFilter {

    override fun shouldSync(timeNow: Int): Boolean {
        val currentTime = timeNow.toLong()
        val dataPointStore = DataPointAccess.dataPointStore
        // Each prefs read locks on the shared store object. A missing key reads as 0, so a first
        // run falls outside both time windows.
        val lastLaunchTs = synchronized(dataPointStore) { dataPointStore.prefs.getLong("last_device_info_IA_launch_ts", 0L) }
        val lastLaunchTsWhenInactive = synchronized(dataPointStore) { dataPointStore.prefs.getLong("last_device_info_IA_when_inactive_launch_ts", 0L) }

        // less than 1 days
        val launchSyncWithin1Day = currentTime - lastLaunchTs < 86400

        // less than 7 days
        val launchSyncWithin7DayIfWasInactive = currentTime - lastLaunchTsWhenInactive < 86400 * 7

        // Example: a last launch 90000 s before timeNow clears the one-day window (90000 >=
        // 86400); one 3600 s before fails, and the app-list hash is never computed.
        var pass = !launchSyncWithin1Day && DataPointAccess.isDataPointAvailable

        if (pass) {
            val lastDeviceInfoJSON = synchronized(dataPointStore) { dataPointStore.prefs.getString("last_device_info_apps_json", "") }
            val currentHash = deviceInfo.getAppListHash()
            // Once outside the window, the section is sent if the app-list hash differs from the
            // stored string. It is also sent with an unchanged hash when the inactive timestamp is
            // 604800 s or more old.
            pass = currentHash != lastDeviceInfoJSON || !launchSyncWithin7DayIfWasInactive
        }
        return pass
    }
}
