/*
 * Cleanup callback named "webview_cache" for a single directory given at construction.
 * shouldCleanActively compares the directory size, computed by the manager from DiskUsageHelper,
 * against threshold. cleanup deletes the directory recursively for any reason.
 */
package com.dalveren.app.diskusagemanager.callback

import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.diskusagemanager.DiskUsageHelper
import com.dalveren.core.context.ComponentContext
import com.dalveren.diskusagemanager.DiskUsageManager
import com.dalveren.diskusagemanager.data.CleanupReason
import java.io.File

class WebViewCacheCleanupCallback(
    private var filePath: String,
    private var threshold: Long,
    private val baseContext: ComponentContext
) : DiskUsageManager.DiskCleanUpCallback {
    override fun getName(): String {
        return "webview_cache"
    }

    override fun getDirectories(): List<String?>? {
        return listOf(filePath)
    }

    override fun cleanup(reason: CleanupReason) {
        getDirectories()?.forEach {
            AppUtils.safeDeleteRecursively(File(it))
        }
    }

    override fun shouldCleanActively(): Boolean {
        // The comparison is strictly greater, so a size equal to threshold does not trigger active
        // cleanup.
        return getDirectoryFileSize(filePath) > threshold
    }

    /**
     * A missing path counts as 0 bytes, so it never exceeds a non-negative threshold.
     */
    private fun getDirectoryFileSize(path: String): Long {
        return if (File(path).exists())
            DiskUsageHelper.getOrCreateManager(baseContext).calculateDiskSize(path)
        else
            0.toLong()
    }

}
