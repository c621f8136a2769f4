/*
 * Cleanup callback named "offlineweb" for the offlineweb and owa folders under filesDir. cleanup
 * deletes both folders recursively for any reason. shouldCleanActively reports true while at least
 * one of them exists; any exception is logged and answered with false.
 */
package com.dalveren.app.diskusagemanager.callback

import com.ixtefen.android.appkit.logging.Logger
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.diskusagemanager.DiskUsageManager
import com.dalveren.diskusagemanager.data.CleanupReason
import java.io.File

class OfflineWebCleanupCallback : DiskUsageManager.DiskCleanUpCallback {
    override fun getName(): String {
        return "offlineweb"
    }

    override fun getDirectories(): List<String?> {
        return listOf(
            "${ShopeeApplication.get().filesDir.absolutePath}${File.separatorChar}offlineweb",
            "${ShopeeApplication.get().filesDir.absolutePath}${File.separatorChar}owa"
        )
    }

    override fun cleanup(reason: CleanupReason) {
        getDirectories()?.forEach {
            AppUtils.safeDeleteRecursively(File(it))
        }
    }

    override fun shouldCleanActively(): Boolean {
        return try {
            // Only existence is tested, not size, so an empty leftover folder still asks for
            // active cleanup.
            AppUtils.isCollectionNotEmpty(getDirectories().filter { File(it).exists() })
        } catch (ex: Exception) {
            Logger.logException(ex)
            false
        }
    }
}
