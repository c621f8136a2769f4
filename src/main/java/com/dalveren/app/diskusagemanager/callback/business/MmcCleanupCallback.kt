/*
 * Gives the disk usage manager one internal-storage folder, effect_sdk, under the name "mmc". It
 * never asks for active cleaning, and its cleanup hook leaves the folder untouched.
 */
package com.dalveren.app.diskusagemanager.callback.business

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.diskusagemanager.DiskUsageManager
import com.dalveren.diskusagemanager.data.CleanupReason
import java.io.File

class MmcCleanupCallback: DiskUsageManager.DiskCleanUpCallback {
    override fun getName(): String = "mmc"

    override fun getDirectories(): List<String> {
        return listOf(
            "${ShopeeApplication.get().filesDir}${File.separatorChar}effect_sdk"
        )
    }

    override fun shouldCleanActively(): Boolean {
        return false
    }

    override fun cleanup(reason: CleanupReason) {
        // no need
    }
}
