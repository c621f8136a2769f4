/*
 * Points the disk usage manager at the shopee_picasso_cache folder in the app's cache directory,
 * under the name "picasso". Active cleaning is off, and cleanup passes that folder to
 * AppUtils.safeDeleteRecursively for any reason passed in.
 */
package com.dalveren.app.diskusagemanager.callback.business

import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.diskusagemanager.DiskUsageManager
import com.dalveren.diskusagemanager.data.CleanupReason
import java.io.File

class PicassoCacheCleanupCallback : DiskUsageManager.DiskCleanUpCallback {
    override fun getName(): String = "picasso"

    override fun getDirectories(): List<String> {
        return listOf(
            "${ShopeeApplication.get().cacheDir}${File.separatorChar}shopee_picasso_cache",
        )
    }

    override fun shouldCleanActively(): Boolean {
        return false
    }

    override fun cleanup(reason: CleanupReason) {
        getDirectories().forEach {
            AppUtils.safeDeleteRecursively(File(it))
        }
    }
}
