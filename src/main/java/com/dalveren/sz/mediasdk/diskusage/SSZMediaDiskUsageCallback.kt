/*
 * Connects the media SDK's resource cache to the disk usage manager. cleanup asks the cache
 * controller's record manager to trim the LRU record cache to its cleanup threshold and logs the
 * outcome through a TrimCallback. getDirectories reports the cache root, its base directory and a
 * sibling effect_sdk directory. shouldCleanActively adds the record cache size to the effect_sdk
 * directory size, both in megabytes, and compares the total with the same threshold.
 */
package com.dalveren.sz.mediasdk.diskusage

import com.dalveren.diskusagemanager.DiskUsageManager
import com.dalveren.diskusagemanager.data.CleanupReason
import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheManager
import com.dalveren.sz.mediasdk.mediautils.cache.helper.CacheRootManager
import com.dalveren.sz.mediasdk.mediautils.cache.record.DiskLruRecordCache
import com.dalveren.sz.mediasdk.mediautils.cache.record.TrimCallback
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils
import java.io.File

class SSZMediaDiskUsageCallback : DiskUsageManager.DiskCleanUpCallback {
    override fun cleanup(reason: CleanupReason) {
        MediaUtils.logDebug(
            "SSZMediaDiskUsageCallback: ",
            "cleanup()"
        )
        val controller = SSZMediaCacheManager.getInstance().controller
        // The threshold is in megabytes and is converted to bytes for requestTrim, so 200 becomes
        // 209,715,200.
        val threshold = DiskLruRecordCache.getInstance().cleanupThreshold
        val trimCallback: TrimCallback = object : TrimCallback {
            override fun onSuccess() {
                // Logs the record cache size after the trim, converted from bytes to megabytes.
                MediaUtils.logInfo(
                    "SSZMediaDiskUsageCallback",
                    " SSZMediaDiskUsageCallback cleanup trimToSize success cur size " + DiskLruRecordCache.getInstance().size / (1024f * 1024f)
                )
            }

            override fun onFailed() {
                MediaUtils.logInfo(
                    "SSZMediaDiskUsageCallback",
                    " SSZMediaDiskUsageCallback cleanup trimToSize failed"
                )
            }
        }
        controller.resourceHelper.recordManager.requestTrim(threshold * (1024f * 1024f), true, trimCallback)
    }

    override fun getDirectories(): List<String> {
        val resDir = CacheRootManager.getInstance().rootDirectory.absolutePath
        val parentPath = CacheRootManager.getInstance().baseDir.absolutePath
        // replaceAfterLast swaps only the last path segment, so /data/x/base becomes
        // /data/x/effect_sdk; an empty base path gives an empty string.
        val effectSdk = if (!parentPath.isNullOrEmpty()) parentPath.replaceAfterLast("/", "effect_sdk") else ""
        val ret = listOf(resDir, parentPath, effectSdk)
        MediaUtils.logDebug("SSZMediaDiskUsageCallback: ","getDirectories() = $ret")
        return ret
    }

    /**
     * Uses the same derivation as getDirectories and returns only the effect_sdk path for the size
     * check.
     */
    fun getSTModelDir(): String {
        val parentPath = CacheRootManager.getInstance().baseDir.absolutePath
        val effectSdk = if (!parentPath.isNullOrEmpty()) parentPath.replaceAfterLast("/", "effect_sdk") else ""
        MediaUtils.logInfo("SSZMediaDiskUsageCallback"," getSTModelDir effectSdk dir $effectSdk")
        return  effectSdk
    }

    override fun shouldCleanActively(): Boolean {
        // If the derived path is empty, the match is the empty string, which the check below
        // treats as absent, so it adds 0.0.
        val modelDir = this.directories.firstOrNull { it == getSTModelDir() }
        val modelDirSize =
            if (!modelDir.isNullOrEmpty()) {
                val file = File(getSTModelDir())
                (file.walkTopDown().map { it.length() }.sum().toDouble() / (1024 * 1024)).also {
                    MediaUtils.logInfo("SSZMediaDiskUsageCallback"," getSTModelDirSize directorySize:$it")
                }
            } else {
                MediaUtils.logWarning("SSZMediaDiskUsageCallback"," getSTModelDirSize dir empty")
                0.0
            }

        // Converts the record cache size from bytes to megabytes so it can be added to the
        // directory size.
        val resSize: Double = (DiskLruRecordCache.getInstance().size / (1024f * 1024f)).toDouble()
        val modelSize = resSize + modelDirSize
        MediaUtils.logInfo("SSZMediaDiskUsageCallback"," shouldCleanActively curTotleResSize$modelSize retfalse")
        // Cleanup is requested once the combined megabytes reach the threshold; for example, 150 +
        // 60 against 200 returns true.
        return modelSize >= DiskLruRecordCache.getInstance().cleanupThreshold
    }

    override fun getName(): String {
        return "media_sdk"
    }

}
