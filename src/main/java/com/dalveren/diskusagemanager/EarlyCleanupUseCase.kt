/*
 * Runs an early disk cleanup on a background IO coroutine, gated by how long ago the last early
 * cleanup finished. runCleanup reads the stored timestamp and asks the schedule checker whether to
 * proceed. If it may, the method stops any in-flight metrics report and then handles each
 * registered callback in turn: it measures the callback's directories, calls its cleanup with the
 * EarlyCleanup reason and records metrics for each directory. It then saves the new timestamp and
 * starts a metrics report. addCallback and setDirectorySizeApi set up the callbacks and the size
 * function that a run depends on.
 */
package com.dalveren.diskusagemanager

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.core.datastore.DataStoreValue
import com.dalveren.diskusagemanager.DiskUsageManager.DiskCleanUpCallback
import com.dalveren.diskusagemanager.config.CleanupConfig
import com.dalveren.diskusagemanager.data.CleanupReason
import com.dalveren.diskusagemanager.datastore.StorageInfoStore
import com.dalveren.diskusagemanager.util.BackgroundExecutor
import com.dalveren.diskusagemanager.util.DiskUsageMetricsReporter
import com.dalveren.diskusagemanager.util.MappingRecorder
import com.dalveren.diskusagemanager.util.MetricRecorder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive

class EarlyCleanupUseCase(
    private val backgroundExecutor: BackgroundExecutor,
    private val callbacks: MutableList<DiskCleanUpCallback> = mutableListOf(),
    private val diskCleanupMetricWriter: MetricRecorder,
    private val diskUsageMetricsReporter: DiskUsageMetricsReporter,
    private val featureToFilesMappingManager: MappingRecorder,
    private val diskUsageManagerStore: StorageInfoStore,
    private val cleanupConfig: CleanupConfig,
    private val cleanupIntervalValidator: CleanupScheduleChecker,
) : DiskUsageController {

    /**
     * Size function from setDirectorySizeApi; while it is null, no sizes are collected before
     * cleanup and the recorder receives null for each previous size.
     */
    private var sizeProvider: ((path: String) -> Long?)? = null

    /**
     * Handle to the latest run, kept so the next runCleanup call can cancel it.
     */
    private var cleanupJob: Job? = null

    /**
     * Trigger to run the cleanup
     */
    override fun runCleanup() {
        // Coroutine cancellation is cooperative, so a previous run stops only at its isActive
        // check or at a suspension point, not in the middle of a blocking callback.
        cleanupJob?.cancel()

        cleanupJob = backgroundExecutor.launch(Dispatchers.IO) {
            try {
                // Exits when the job was cancelled before its body started.
                if (!isActive) {
                    return@launch
                }

                val lastCleanupTime =
                    diskUsageManagerStore.dataStore.getLong("last_early_cleanup_time")
                // When this is false, the timestamp is left unchanged, so the gap is still
                // measured from the last run that did proceed.
                if (
                    cleanupIntervalValidator.shouldRunCleanup(
                        lastCleanupTime,
                        cleanupConfig.minimumTimeGapBetweenFullCleanup,
                        cleanupConfig.cleanupArtifacts
                    )
                ) {
                    // Cancel any ongoing metrics report before cleaning up
                    if (diskUsageMetricsReporter.isReporting()) {
                        diskUsageMetricsReporter.cancel()
                    }

                    // Shared by all callbacks and keyed by path, so when two callbacks list the
                    // same directory, the later measurement replaces the earlier one.
                    val previousUsage = hashMapOf<String, Long>()

                    // Iterates over a copy, so addCallback calls made while the loop runs do not
                    // change the list being iterated.
                    for (callback in callbacks.toList()) {
                        try {
                            val sizeCalculationStartTime = System.currentTimeMillis()

                            // get directory usage before cleanup
                            for (directory in callback.getDirectories()) {
                                // Drops null and negative sizes; for example, a size function
                                // returning -1 leaves no entry, and that directory is recorded
                                // with a null previous size.
                                sizeProvider?.invoke(directory)?.takeIf { it >= 0 }?.let {
                                    previousUsage[directory] = it
                                }
                            }

                            // Covers all of this callback's size lookups, for example a start at
                            // 1000 and an end at 1040 give 40 ms.
                            val sizeCalculationTime =
                                System.currentTimeMillis() - sizeCalculationStartTime


                            // execute cleanup
                            val cleanupStartTime = System.currentTimeMillis()
                            val reason = CleanupReason.EarlyCleanup
                            // If this throws, this callback's metrics are not recorded; the catch
                            // below logs the error and the loop moves on to the next callback.
                            callback.cleanup(reason)
                            val cleanUpTime = System.currentTimeMillis() - cleanupStartTime

                            // report cleanup metrics for each directory
                            val name = callback.getName()
                            // The directory list is read again after cleanup, and the size
                            // function itself goes to the recorder together with the size measured
                            // before cleanup.
                            for (directory in callback.getDirectories()) {
                                diskCleanupMetricWriter.recordMetric(
                                    name,
                                    directory,
                                    previousUsage[directory],
                                    sizeProvider,
                                    cleanUpTime,
                                    sizeCalculationTime,
                                    reason
                                )
                            }

                            Logger2.log("[Disk Usage Manager] Early cleanup [${callback.getName()}: ${callback.getDirectories()}] executed for : $cleanUpTime ms")
                        } catch (exception: Exception) {
                            // Catching per callback keeps one failure from skipping the remaining
                            // callbacks, the timestamp write or the report.
                            Logger2.log("[Disk Usage Manager] Early cleanup [${callback.getName()}: ${callback.getDirectories()}] failed $exception")
                        }
                    }

                    // Saved even when some callbacks failed, so the next run is gated from this
                    // moment.
                    diskUsageManagerStore.dataStore.put(
                        "last_early_cleanup_time",
                        DataStoreValue(System.currentTimeMillis())
                    )

                    // Started after every run that proceeds, whether or not a report was cancelled
                    // above.
                    diskUsageMetricsReporter.report()
                } else {
                    Logger2.log("[Disk Usage Manager] - Recently cleaned , cleanup skipped")
                }
            } catch (exception: Exception) {
                // Covers failures in the store, the schedule checker and the reporter that the
                // per-callback catch does not handle.
                Logger2.log("Early cleanup failed: $exception")
            }
        }
    }

    /**
     * User can register a callback which will be executed when running diskUsageManager
     */
    override fun addCallback(diskCleanUpCallback: DiskCleanUpCallback) {
        // The mapping is recorded before the callback is added; a run whose loop has already taken
        // its copy will not see this callback.
        featureToFilesMappingManager.addMapping(
            diskCleanUpCallback.getName(),
            diskCleanUpCallback.getDirectories()
        )
        callbacks.add(diskCleanUpCallback)
    }

    override fun setDirectorySizeApi(api: (path: String) -> Long?) {
        // The field is read each time it is used, so setting it after callbacks are registered
        // still applies to the next run.
        this.sizeProvider = api
    }
}
