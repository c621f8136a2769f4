/*
 * Runs file cleanup callbacks on a background coroutine, deciding for each callback whether to
 * clean it from cached storage figures or from the callback's own request. A run cancels any
 * earlier one and checks the last cleanup time against the configured gap. For each chosen
 * callback it then collects directory sizes, calls cleanup and records one metric per directory.
 * Only a run that finishes without being cancelled clears the cached storage info, stores the new
 * cleanup time and starts the metrics report.
 */
package com.dalveren.diskusagemanager

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.core.datastore.DataStoreValue
import com.dalveren.diskusagemanager.config.CleanupConfig
import com.dalveren.diskusagemanager.data.CleanupReason
import com.dalveren.diskusagemanager.data.StorageInfo2
import com.dalveren.diskusagemanager.datastore.StorageInfoStore
import com.dalveren.diskusagemanager.util.BackgroundExecutor
import com.dalveren.diskusagemanager.util.DiskUsageMetricsReporter
import com.dalveren.diskusagemanager.util.MappingRecorder
import com.dalveren.diskusagemanager.util.MetricRecorder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive

internal class DiskCleanupRunner(
    private val cleanupConfig: CleanupConfig,
    private val callbacks: MutableList<DiskUsageManager.DiskCleanUpCallback> = mutableListOf(),
    private val diskCleanupMetricWriter: MetricRecorder,
    private val backgroundExecutor: BackgroundExecutor,
    private val diskUsageMetricsReporter: DiskUsageMetricsReporter,
    private val diskUsageManagerStore: StorageInfoStore,
    private val featureToFilesMappingManager: MappingRecorder,
    private val cleanupIntervalValidator: CleanupScheduleChecker
) {
  private var cleanupJob: Job? = null

  fun registerFileCleanUpEvent(diskCleanUpCallback: DiskUsageManager.DiskCleanUpCallback) {
    // The feature-to-paths mapping is recorded at registration, whether or not the callback ever
    // runs.
    featureToFilesMappingManager.addMapping(
        diskCleanUpCallback.name, diskCleanUpCallback.directories)
    // inserts the callback at the front of the list
    callbacks.listIterator().add(diskCleanUpCallback)
  }

  fun runCleanup(storageInfo: StorageInfo2?, sizeApi: ((String) -> Long?)?) {
    // Keeps one run in flight; cancellation is cooperative, so a callback already inside cleanup
    // finishes, and only the isActive checks below stop the loop.
    cleanupJob?.cancel()
    cleanupJob = backgroundExecutor.launch(Dispatchers.IO) {
      val lastCleanupTime = diskUsageManagerStore.dataStore.getLong("last_cleanup_time")
      if (!cleanupIntervalValidator.shouldRunCleanup(
              lastCleanupTime,
              cleanupConfig.minimumTimeGapBetweenFullCleanup,
              false
          )) {
        Logger2.d("[Disk Usage Manager] - Recently cleaned, cleanup skipped")
        return@launch
      }

      // Example: total 100 and available 10 give (100 - 10) / 100.0 = 0.9, which counts as low
      // storage when the configured percentage is below 0.9; with no storage info lowStorage is
      // false, and only callbacks asking to clean actively run.
      val lowStorage =
          storageInfo?.run {
            val usedPercentageMarkedValue =
                (totalDiskSize - availableDiskSize) / (totalDiskSize.toDouble())
            usedPercentageMarkedValue > cleanupConfig.maxTotalStorageSizeByPercentage ||
                availableDiskSize < cleanupConfig.maxAvailableStorageSize
          } ?: false
      // A report still running from an earlier pass is stopped before new metrics are written;
      // reporting starts again at the end of a completed run.
      if (diskUsageMetricsReporter.isReporting()) {
        diskUsageMetricsReporter.cancel()
      }
      val folderAndSize = hashMapOf<String, Long>()
      // Iterates a snapshot, so callbacks registered while the run is in progress do not disturb
      // the loop and wait for the next run.
      callbacks.toList().forEach { callback ->
        if (isActive) {
          val forceClean = callback.shouldCleanActively()
          if (lowStorage || forceClean) {
            try {
              val sizeCollectionStart = System.currentTimeMillis()
              collectDirectorySizes(
                  callback.directories, storageInfo, folderAndSize, sizeApi)

              val cleanupReason =
                  when {
                    lowStorage -> CleanupReason.StorageLimitExceeded
                    forceClean -> CleanupReason.ActiveCleanup
                    else -> CleanupReason.ActiveCleanup
                  }
              val sizeCollectionTimeTaken = System.currentTimeMillis() - sizeCollectionStart
              val start = System.currentTimeMillis()
              callback.cleanup(cleanupReason)

              val end = System.currentTimeMillis()
              val timeTaken = end - start
              Logger2.d(
                  "[Disk Usage Manager] $cleanupReason [${callback.name}: ${callback.directories}] executed for : $timeTaken ms")
              callback.directories.forEach {
                // The size is null for a directory with no known non-negative size.
                diskCleanupMetricWriter.recordMetric(
                    callback.name,
                    it,
                    folderAndSize[it],
                    sizeApi,
                    timeTaken,
                    sizeCollectionTimeTaken,
                    cleanupReason)
              }
            } catch (e: Exception) {
              // An exception from one callback is logged and the loop moves on to the next
              // callback.
              Logger2.d(
                  "[Disk Usage Manager] [${callback.name}: ${callback.directories}] failed : $e",
              )
            }
          }
        }
      }
      // A cancelled run leaves the stored cleanup time unchanged, so the interval check does not
      // hold back the run that replaced it.
      if (!isActive) return@launch
      diskUsageManagerStore.dataStore.remove("storage_info")
      diskUsageManagerStore.dataStore.put(
          "last_cleanup_time", DataStoreValue(System.currentTimeMillis()))
      diskUsageMetricsReporter.report()
    }
  }

  companion object {
    /**
     * Fills folderAndSize for the given paths from the cached file list when storage info exists,
     * and calls sizeApi only when it does not. A path missing from the cache is not looked up
     * through sizeApi, and negative sizes are dropped. The map is shared by all callbacks within
     * one run.
     */
    private fun collectDirectorySizes(
        directories: List<String>,
        storageInfo: StorageInfo2?,
        folderAndSize: HashMap<String, Long>,
        sizeApi: ((String) -> Long?)?
    ) {
      if (storageInfo != null) {
        directories.forEach { file ->
          storageInfo.fileList
              .find { it.path == file } // check cache for file size
              ?.diskSize
              ?.takeIf { it >= 0 }
              ?.let { folderAndSize[file] = it }
        }
      } else {
        directories.forEach { file ->
          sizeApi
              ?.invoke(file)
              ?.takeIf { it >= 0 }
              ?.let {
                folderAndSize[file] = it
              }
        }
      }
    }
  }
}
