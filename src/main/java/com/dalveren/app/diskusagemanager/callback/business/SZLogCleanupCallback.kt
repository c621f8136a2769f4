/*
 * Registers the szlog folder in internal storage with the disk usage manager under the name
 * "livequiz". Active cleaning is off, and the cleanup hook removes nothing.
 */
package com.dalveren.app.diskusagemanager.callback.business

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.diskusagemanager.DiskUsageManager
import com.dalveren.diskusagemanager.data.CleanupReason
import java.io.File

class SZLogCleanupCallback: DiskUsageManager.DiskCleanUpCallback {
    override fun getName(): String = "livequiz"

    override fun getDirectories(): List<String> {
        return listOf(
            "${ShopeeApplication.get().filesDir}${File.separatorChar}szlog"
        )
    }

    override fun shouldCleanActively(): Boolean {
        return false
    }

    override fun cleanup(reason: CleanupReason) {
        // no need
    }
}
