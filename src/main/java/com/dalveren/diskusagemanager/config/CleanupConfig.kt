package com.dalveren.diskusagemanager.config

import com.dalveren.diskusagemanager.data.DiskManagerData

/**
 * When the disk cleanup runs: once the used share of the disk passes maxTotalStorageSizeByPercentage
 * (0..1) or less than maxAvailableStorageSize bytes are free, at most once per
 * minimumTimeGapBetweenFullCleanup milliseconds. cleanupReporter receives each usage report.
 */
class CleanupConfig(
    val maxTotalStorageSizeByPercentage: Double = 0.8,
    val maxAvailableStorageSize: Long = 300 * 1024 * 1024L,
    val minimumTimeGapBetweenFullCleanup: Long = 24 * 60 * 60 * 1000L,
    /** Whether the early cleanup of artifacts may run at all. */
    val cleanupArtifacts: Boolean = true,
    val cleanupReporter: ((DiskManagerData) -> Unit)? = null
)
