/*
 * Cleanup callback named "shared_prefs" that reports the whole shared_prefs folder as its
 * directory but deletes only one fixed preferences file inside it. That file is removed only for
 * ActiveCleanup or EarlyCleanup, and shouldCleanActively is true while it still exists.
 */
package com.dalveren.app.diskusagemanager.callback

import com.ixtefen.android.appkit.logging.Logger
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.diskusagemanager.DiskUsageManager
import com.dalveren.diskusagemanager.data.CleanupReason
import java.io.File

/**
 * Create Shared Preferences Cleanup Callback class.
 */
class SharedPrefsCleanupCallback : DiskUsageManager.DiskCleanUpCallback {
    /**
     * Fixed to the v4 xxhdpi manifest file, whatever the device density or current version.
     */
    private val files: List<File> = listOf(
        File(ShopeeApplication.get().filesDir.parent, "shared_prefs/react_manifest_v4.split.hermes.xxhdpi.xml")
    )

    override fun getName(): String {
        return "shared_prefs"
    }

    override fun getDirectories(): List<String?>? {
        return listOf(ShopeeApplication.get().filesDir.parent + "/shared_prefs")
    }

    override fun cleanup(reason: CleanupReason) {
        /*
            Only delete the listed files on active or early cleanup
         */
        if (reason == CleanupReason.ActiveCleanup || reason == CleanupReason.EarlyCleanup)
        // The if above has no braces, so it guards this whole chain; a deletion error is logged
        // for that file and the loop goes on.
        files.filter { it.exists() }.forEach {
            try {
                it.delete()
            } catch (ex: Exception) {
                Logger.logException(ex)
            }
        }
    }

    override fun shouldCleanActively(): Boolean {
        return try {
            AppUtils.isCollectionNotEmpty(files.filter { it.exists() })
        } catch (ex: Exception) {
            Logger.logException(ex)
            false
        }
    }
}
