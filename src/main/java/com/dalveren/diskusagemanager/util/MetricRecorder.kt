/*
 * Builds one cleanup Metric per directory and appends it to the feature's list in the shared
 * FolderInfoCache, timing the after-cleanup size lookup.
 */
package com.dalveren.diskusagemanager.util

import com.dalveren.diskusagemanager.data.CleanupReason
import com.dalveren.diskusagemanager.data.FolderInfo
import com.dalveren.diskusagemanager.data.Metric
import com.dalveren.diskusagemanager.datastore.FolderInfoCache

class MetricRecorder(private val cleanupMetricsStore: FolderInfoCache) {
    fun recordMetric(
        featureName: String,
        directory: String,
        originalSize: Long?,
        sizeAfterCleanupProvider: ((String) -> Long?)?,
        executionTime: Long,
        folderSizeQueryBaseTime: Long,
        cleanupReason: CleanupReason
    ) {
        val start = System.currentTimeMillis()
        // A null provider or null result counts as 0, so with originalSize 500 and no provider the
        // freed size is 500.
        val afterCleanupSize = sizeAfterCleanupProvider?.invoke(directory) ?: 0L
        val queryAfterCleanupSizeDuration = System.currentTimeMillis() - start
        val metric = Metric(
            directory, FolderInfo(
                originalSize ?: 0L,
                afterCleanupSize,
                (originalSize ?: 0L) - afterCleanupSize,
                executionTime,
                folderSizeQueryBaseTime + queryAfterCleanupSizeDuration
            ),
            reason = cleanupReason.toString()
        )
        cleanupMetricsStore.folders[featureName].let {
            if (it != null) {
                // Appends to a new list rather than changing the stored one.
                cleanupMetricsStore.folders[featureName] = (it + metric).toList()
            } else cleanupMetricsStore.folders[featureName] = listOf(metric)
        }
    }
}
