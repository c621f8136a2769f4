/*
 * Manages the sp_logs folder under the app files directory and never asks for active cleanup. For
 * any cleanup reason, it deletes every entry except the most recently modified one, using the
 * nested comparator to sort entries oldest first.
 */
package com.dalveren.app.diskusagemanager.callback

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.diskusagemanager.DiskUsageManager
import com.dalveren.diskusagemanager.data.CleanupReason
import java.io.File

class AptLogCleanupCallback : DiskUsageManager.DiskCleanUpCallback {
    override fun getName(): String = "apt_log"

    override fun getDirectories(): List<String> {
        return listOf("${ShopeeApplication.get().filesDir}${File.separatorChar}sp_logs")
    }

    override fun shouldCleanActively(): Boolean = false

    override fun cleanup(reason: CleanupReason) {
        // A missing folder gives a null listing, and nothing happens. Example: four entries sorted
        // oldest first have lastIndex 3, so indices 0 to 2 are deleted; with zero or one entry the
        // loop does not run.
        getDirectories().first()
            .let(::File)
            .listFiles()
            ?.sortedWith(LastModifiedComparator())
            ?.let { files ->
                // the most recently modified log is kept
                files.lastIndex.let { lastIndex ->
                    for (index in 0 until lastIndex) {
                        try {
                            files.get(index).takeIf { file -> file.exists() }?.delete()
                        } catch (e: Exception) {
                            Logger2.d(e)
                        }
                    }
                }
            }
    }

    class LastModifiedComparator : Comparator<File> {
        override fun compare(o1: File, o2: File): Int {
            return o1.lastModified().compareTo(o2.lastModified())
        }

    }
}
