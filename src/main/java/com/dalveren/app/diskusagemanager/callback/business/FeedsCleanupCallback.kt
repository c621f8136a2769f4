/*
 * Reports four feed folders to the disk usage manager under the name "feed": feeds and
 * feedlibrary, each in both internal and app-specific external storage. On cleanup it deletes
 * every listed folder, whatever reason is passed in.
 */
package com.dalveren.app.diskusagemanager.callback.business

import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.diskusagemanager.DiskUsageManager
import com.dalveren.diskusagemanager.data.CleanupReason
import java.io.File

class FeedsCleanupCallback : DiskUsageManager.DiskCleanUpCallback {
    override fun getName(): String = "feed"

    override fun getDirectories(): List<String> {
        return listOf(
            "${ShopeeApplication.get().filesDir}${File.separatorChar}feeds",
            "${ShopeeApplication.get().getExternalFilesDir("feeds")}",
            "${ShopeeApplication.get().filesDir}${File.separatorChar}feedlibrary",
            "${ShopeeApplication.get().getExternalFilesDir("feedlibrary")}",
        )
    }

    override fun shouldCleanActively(): Boolean {
        return false
    }

    override fun cleanup(reason: CleanupReason) {
        // Paths are rebuilt on each call, so cleanup removes exactly what getDirectories returns
        // at that moment.
        getDirectories().forEach {
            AppUtils.safeDeleteRecursively(File(it))
        }
    }
}
