/*
 * Registers the Crashlytics NDK folder under the app's internal files directory with the disk
 * usage manager, under the name "apm". It asks for no active cleaning, and its cleanup hook
 * deletes nothing.
 */
package com.dalveren.app.diskusagemanager.callback.business

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.diskusagemanager.DiskUsageManager
import com.dalveren.diskusagemanager.data.CleanupReason
import java.io.File

class ApmCleanupCallback: DiskUsageManager.DiskCleanUpCallback {
    override fun getName(): String = "apm"

    override fun getDirectories(): List<String> {
        return listOf(
            "${ShopeeApplication.get().filesDir}${File.separatorChar}com.google.firebase.crashlytics-ndk"
        )
    }

    override fun shouldCleanActively(): Boolean {
        return false
    }

    override fun cleanup(reason: CleanupReason) {
        // no need
    }
}
