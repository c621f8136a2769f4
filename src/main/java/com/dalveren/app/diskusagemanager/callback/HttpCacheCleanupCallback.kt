/*
 * Cleanup callback named "cache" for the HTTP_CACHE folder under the app cache directory, which
 * cleanup deletes recursively through AppUtils whatever the reason. shouldCleanActively always
 * returns false, so this callback never requests active cleanup on its own.
 */
package com.dalveren.app.diskusagemanager.callback

import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.diskusagemanager.DiskUsageManager
import com.dalveren.diskusagemanager.data.CleanupReason
import java.io.File

class HttpCacheCleanupCallback : DiskUsageManager.DiskCleanUpCallback {
    override fun getName(): String? {
        return "cache"
    }

    override fun getDirectories(): List<String?>? {
        return listOf((ShopeeApplication.get().cacheDir.toString() + File.separatorChar) + "HTTP_CACHE")
    }

    override fun cleanup(reason: CleanupReason) {
        getDirectories()?.forEach {
            AppUtils.safeDeleteRecursively(File(it))
        }
    }

    override fun shouldCleanActively(): Boolean {
        return false
    }
}
