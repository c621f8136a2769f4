/*
 * Registers the emoji, typeface and log directories with the disk usage manager and clears those
 * flagged for cleaning when cleanup is active or storage is over its limit. The directory map is
 * built once per instance. getDirectories reports all of its keys, while cleanDirs acts only on
 * entries whose flag is true. It empties the log directory in place and deletes any other flagged
 * directory outright.
 */
package com.dalveren.sz.mediasdk.diskusage

import android.content.Context
import com.dalveren.diskusagemanager.DiskUsageManager
import com.dalveren.diskusagemanager.data.CleanupReason
import com.dalveren.sz.log.orhanbut.LogPaths
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils
import com.dalveren.sz.szwidget.roboto.RobotoTypefaces
import java.io.File

class SSZExternalDiskUsageCallback(val context: Context) : DiskUsageManager.DiskCleanUpCallback {

    //dirPath to whether it is cleaned up
    private val externalDiskMap: Map<String, Boolean> = try {
        File(context.filesDir, "SSZEmoji").run {
            mapOf(Pair(absolutePath, false),
                    Pair(RobotoTypefaces.getTypefaceDir(context).path, false),
                    Pair(LogPaths.getLogPath(context), true))
        }
    } catch (e: Throwable) {
        mapOf()
    }

    override fun cleanup(reason: CleanupReason) {
        // Both listed reasons run the same cleanup; any other reason is ignored.
        when (reason) {
            CleanupReason.ActiveCleanup -> {
                cleanDirs()
            }
            CleanupReason.StorageLimitExceeded -> {
                cleanDirs()
            }
            else -> {
            }
        }
    }

    fun cleanDirs() {
        getDirectories().forEach { dirPath ->
            try {
                // A missing key gives null rather than true, so unflagged paths are skipped; the
                // outer catch keeps one failing directory from stopping the rest.
                if (externalDiskMap[dirPath] == true) {
                    // The log dir is emptied but kept rather than deleted recursively; a
                    // failure there is printed and the loop continues.
                    if (LogPaths.getLogPath(context) == dirPath) {
                        try {
                            MediaUtils.clearDirectory(File(dirPath))
                        } catch (e: Throwable) {
                            e.printStackTrace()
                        }

                    } else {
                        File(dirPath).deleteRecursively()
                    }
                }
            } catch (e: Throwable) {
            }
        }
    }

    /**
     * Never asks for cleanup on its own.
     */
    override fun shouldCleanActively(): Boolean {
        return false
    }

    override fun getName(): String {
        return "sz_live_sdk"
    }

    override fun getDirectories(): MutableList<String> {
        return externalDiskMap.keys.toMutableList()
    }

    companion object

}
