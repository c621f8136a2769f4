/*
 * Cleanup callback named "cache" for the REACT_HTTP_CACHE_FRESCO folder in the app cache
 * directory, which cleanup deletes recursively via AppUtils whatever the reason.
 * shouldCleanActively is fixed at false, so this callback never asks for active cleanup on its
 * own.
 */
package com.dalveren.app.diskusagemanager.callback

import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.diskusagemanager.DiskUsageManager
import com.dalveren.diskusagemanager.data.CleanupReason
import java.io.File

/**
 * Create HTTP Fresco Cache Cleanup Callback class.
 */
class ReactHttpFrescoCacheCleanupCallback : DiskUsageManager.DiskCleanUpCallback {
    override fun getName(): String? {
        return "cache"
    }

    override fun getDirectories(): List<String?>? {
        return listOf(ShopeeApplication.get().cacheDir.toString() + File.separatorChar + "REACT_HTTP_CACHE_FRESCO")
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
