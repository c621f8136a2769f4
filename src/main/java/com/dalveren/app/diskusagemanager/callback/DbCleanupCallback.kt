/*
 * Registers the databases folder beside the files directory for tracking only: it never asks for
 * active cleanup and does nothing when cleanup is called, whatever the reason.
 */
package com.dalveren.app.diskusagemanager.callback

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.diskusagemanager.DiskUsageManager
import com.dalveren.diskusagemanager.data.CleanupReason
import java.io.File

class DbCleanupCallback : DiskUsageManager.DiskCleanUpCallback {
    override fun getName(): String = "databases"

    override fun getDirectories(): List<String> =
        listOf("${ShopeeApplication.get().filesDir.parent}${File.separatorChar}databases")

    override fun shouldCleanActively(): Boolean = false

    override fun cleanup(reason: CleanupReason) {
    }
}
