/*
 * Reports the ShopeeMedia and medias folders in internal storage to the disk usage manager as
 * "mediasdk". shouldCleanActively returns false and cleanup deletes nothing, so the callback only
 * supplies paths and a name.
 */
package com.dalveren.app.diskusagemanager.callback.business

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.diskusagemanager.DiskUsageManager
import com.dalveren.diskusagemanager.data.CleanupReason
import java.io.File

class MediaSDKCleanupCallback: DiskUsageManager.DiskCleanUpCallback {
    override fun getName(): String = "mediasdk"

    override fun getDirectories(): List<String> {
        return listOf(
            "${ShopeeApplication.get().filesDir}${File.separatorChar}ShopeeMedia",
            "${ShopeeApplication.get().filesDir}${File.separatorChar}medias",
        )
    }

    override fun shouldCleanActively(): Boolean {
        return false
    }

    override fun cleanup(reason: CleanupReason) {
        // no need
    }
}
