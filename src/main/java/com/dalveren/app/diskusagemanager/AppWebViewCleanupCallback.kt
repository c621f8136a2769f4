/*
 * Disk cleanup callback for the app's two WebView data directories under the app data directory.
 * shouldCleanActively sums the sizes of whichever directories exist and compares the total to
 * threshold. cleanup empties both directories but keeps the directories themselves. Any exception
 * is logged rather than propagated.
 */
package com.dalveren.app.diskusagemanager

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.core.context.ComponentContext
import com.dalveren.diskusagemanager.DiskUsageManager
import com.dalveren.diskusagemanager.data.CleanupReason
import java.io.File

class AppWebViewCleanupCallback(var threshold: Long, val baseContext: ComponentContext) : DiskUsageManager.DiskCleanUpCallback {

    /**
     * filesDir.parent is the app data directory, so this resolves to <data
     * dir>/app_webview_<package name>.
     */
    val filePath = ShopeeApplication.get().filesDir.parent + File.separatorChar + "app_webview_" + ShopeeApplication.get().packageName
    val hmsfilePath = ShopeeApplication.get().filesDir.parent + File.separatorChar + "app_hws_webview_" + ShopeeApplication.get().packageName

    override fun cleanup(reason: CleanupReason) {
        try {
            // Bottom-up traversal visits children before their parent. The absolutePath check
            // skips only the two root directories.
            directories.forEach { path ->
                File(path).walkBottomUp().forEach { file ->
                    if (!file.absolutePath.equals(filePath) && !file.absolutePath.equals(hmsfilePath)) {
                        AppUtils.safeDeleteRecursively(file)
                    }
                }
            }
        } catch (e: Exception) {
            Logger2.logMessage("[Disk Usage Manager] AppWebViewCleanupCallback exception : $e")
        }
    }

    override fun getDirectories(): List<String> {
        return listOf(filePath, hmsfilePath)
    }

    override fun getName(): String = "webview_cache"

    override fun shouldCleanActively(): Boolean {
        // A missing directory counts as 0. For example, 30 MB plus 0 against a 25 MB threshold
        // returns true, and a total exactly equal to the threshold returns false.
        val currentDataSpace = directories.sumOf { path ->
            when (File(path).exists()) {
                true -> DiskUsageHelper.getOrCreateManager(baseContext).calculateDiskSize(path)
                else -> 0L
            }
        }
        return currentDataSpace > threshold
    }
}
