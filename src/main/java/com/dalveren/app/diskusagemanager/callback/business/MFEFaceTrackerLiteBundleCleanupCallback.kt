/*
 * Lists the MFEFaceTrackerLiteBundle folder under internal storage for the disk usage manager,
 * using that same name. Active cleaning is off, and the cleanup method has an empty body, so no
 * files are removed here.
 */
package com.dalveren.app.diskusagemanager.callback.business

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.diskusagemanager.DiskUsageManager
import com.dalveren.diskusagemanager.data.CleanupReason
import java.io.File

class MFEFaceTrackerLiteBundleCleanupCallback: DiskUsageManager.DiskCleanUpCallback {
    override fun getName(): String = "MFEFaceTrackerLiteBundle"

    override fun getDirectories(): List<String> {
        return listOf(
            "${ShopeeApplication.get().filesDir}${File.separatorChar}MFEFaceTrackerLiteBundle"
        )
    }

    override fun shouldCleanActively(): Boolean {
        return false
    }

    override fun cleanup(reason: CleanupReason) {
    }
}
