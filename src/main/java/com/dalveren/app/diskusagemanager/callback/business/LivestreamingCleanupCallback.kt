/*
 * Declares two internal-storage folders, SSZEmoji and sz_live_roboto, to the disk usage manager
 * under the name "livestreaming". It opts out of active cleaning, and its cleanup hook deletes
 * nothing itself.
 */
package com.dalveren.app.diskusagemanager.callback.business

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.diskusagemanager.DiskUsageManager
import com.dalveren.diskusagemanager.data.CleanupReason
import java.io.File

class LivestreamingCleanupCallback : DiskUsageManager.DiskCleanUpCallback {
    override fun getName(): String = "livestreaming"

    override fun getDirectories(): List<String> {
        return listOf(
            "${ShopeeApplication.get().filesDir}${File.separatorChar}SSZEmoji",
            "${ShopeeApplication.get().filesDir}${File.separatorChar}sz_live_roboto",
        )
    }

    override fun shouldCleanActively(): Boolean {
        return false
    }

    override fun cleanup(reason: CleanupReason) {
        // no need
    }
}
