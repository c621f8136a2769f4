package com.dalveren.app.diskusagemanager.callback.business

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.diskusagemanager.DiskUsageManager
import com.dalveren.diskusagemanager.data.CleanupReason
import java.io.File

class MmsPlayerCleanupCallback: DiskUsageManager.DiskCleanUpCallback {
    override fun getName(): String = "mmsPlayer"

    /**
     * The player's internal and external folders, the same ones DiskUsageHelper adds under
     * "mmsPlayer".
     */
    override fun getDirectories(): List<String> {
        return listOf(
            "${ShopeeApplication.get().filesDir}${File.separatorChar}mmsplayer",
            "${ShopeeApplication.get().getExternalFilesDir("mmsplayer")}"
        )
    }

    override fun shouldCleanActively(): Boolean {
        return false
    }

    override fun cleanup(reason: CleanupReason) {
        // no need
    }
}
