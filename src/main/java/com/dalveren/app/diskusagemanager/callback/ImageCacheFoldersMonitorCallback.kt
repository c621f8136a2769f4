/*
 * Cleanup callback named "cache" that covers two image cache folders under the app cache
 * directory. cleanup branches on the reason: for ActiveCleanup it removes only the picasso-cache
 * folder, and only when directorySize reports data in it. For every other reason it deletes both
 * listed folders. shouldCleanActively always returns true.
 */
package com.dalveren.app.diskusagemanager.callback

import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.diskusagemanager.DiskUsageManager
import com.dalveren.diskusagemanager.data.CleanupReason
import com.dalveren.sdk.directorySize
import java.io.File

class ImageCacheFoldersMonitorCallback : DiskUsageManager.DiskCleanUpCallback {
    /**
     * File resolves this to the same path as the first entry of getDirectories; the leading slash
     * in the child name is joined under the cache dir.
     */
    private val legacyPicasso =
        File(ShopeeApplication.get().cacheDir.absolutePath, "/picasso-cache")
    override fun getName(): String {
        return "cache"
    }

    override fun getDirectories(): List<String?> {
        return listOf(
            (ShopeeApplication.get().cacheDir.absolutePath + "/picasso-cache"),
            (ShopeeApplication.get().cacheDir.absolutePath + "/image_manager_disk_cache")
        )
    }

    override fun cleanup(reason: CleanupReason) {
        /*
            Active cleanup only clears the legacy Picasso cache,
            every other reason clears all monitored directories
         */
        if (reason == CleanupReason.ActiveCleanup) {
            // Deletes only when directorySize reports more than zero bytes, so a repeated active
            // cleanup costs just a size scan.
            if (directorySize(legacyPicasso) > 0) {
                AppUtils.safeDeleteRecursively(legacyPicasso)
            }
        } else
            getDirectories()?.forEach {
                AppUtils.safeDeleteRecursively(File(it))
            }
    }

    override fun shouldCleanActively(): Boolean {
        return true
    }
}
