/*
 * Runs an extreme disk cleanup on a background IO coroutine with no schedule gate, so every
 * runCleanup call does a full pass. The call first cancels the previous job and stops any
 * in-flight metrics report. For each registered callback it measures the directories, calls
 * cleanup with the ExtremeCleanup reason and records metrics for each directory, then starts a
 * metrics report. No timestamp is read or written.
 */
package com.dalveren.diskusagemanager

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.diskusagemanager.DiskUsageManager.DiskCleanUpCallback
import com.dalveren.diskusagemanager.data.CleanupReason
import com.dalveren.diskusagemanager.util.BackgroundExecutor
import com.dalveren.diskusagemanager.util.DiskUsageMetricsReporter
import com.dalveren.diskusagemanager.util.MappingRecorder
import com.dalveren.diskusagemanager.util.MetricRecorder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive

class ExtremeCleanupUseCase(
    private val backgroundExecutor: BackgroundExecutor,
    private val callbacks: MutableList<DiskCleanUpCallback> = mutableListOf(),
    private val diskCleanupMetricWriter: MetricRecorder,
    private val diskUsageMetricsReporter: DiskUsageMetricsReporter,
    private val featureToFilesMappingManager: MappingRecorder
) : DiskUsageController {
    /**
     * While null, previous sizes are not collected and null goes to the recorder.
     */
    private var sizeProvider: ((path: String) -> Long?)? = null

    private var cleanupJob: Job? = null

    /**
     * Trigger to run the cleanup
     */
    override fun runCleanup() {
        // Cancellation is cooperative; a previous run that is inside a callback's cleanup keeps
        // running until that call returns.
        cleanupJob?.cancel()
        cleanupJob = backgroundExecutor.launch(Dispatchers.IO) {
            try {
                if (!isActive) return@launch

                // Cancel any ongoing metrics report before cleaning up
                if (diskUsageMetricsReporter.isReporting()) {
                    diskUsageMetricsReporter.cancel()
                }

                // Keyed by directory path, so a directory shared by two callbacks keeps only the
                // later measurement.
                val previousUsage = hashMapOf<String, Long>()

                // A copy is iterated, so callbacks added during a run are not seen until the next
                // run.
                for (callback in callbacks.toList()) {
                    try {
                        val sizeCalculationStartTime = System.currentTimeMillis()

                        // get directory usage before cleanup
                        for (directory in callback.getDirectories()) {
                            // Null or negative results, for example -1, leave no entry for that
                            // directory.
                            sizeProvider?.invoke(directory)?.takeIf { it >= 0 }?.let {
                                previousUsage[directory] = it
                            }
                        }

                        // For example, lookups from 2000 to 2015 give 15 ms.
                        val sizeCalculationTime =
                            System.currentTimeMillis() - sizeCalculationStartTime


                        // execute cleanup
                        val cleanupStartTime = System.currentTimeMillis()
                        val reason = CleanupReason.ExtremeCleanup
                        // A throw here skips this callback's metric recording and moves on to the
                        // next callback.
                        callback.cleanup(reason)
                        val cleanUpTime = System.currentTimeMillis() - cleanupStartTime

                        // report cleanup metrics for each directory
                        val name = callback.getName()
                        // The recorder receives the size function so it has the pre-cleanup value
                        // alongside it.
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

                        Logger2.log("[Disk Usage Manager] Extreme cleanup [${callback.getName()}: ${callback.getDirectories()}] executed for : $cleanUpTime ms")
                    } catch (exception: Exception) {
                        // Catching per callback keeps the remaining callbacks and the final report
                        // running.
                        Logger2.log("[Disk Usage Manager] Extreme cleanup [${callback.getName()}: ${callback.getDirectories()}] failed $exception")
                    }
                }

                // Runs after every pass, even when every callback failed.
                diskUsageMetricsReporter.report()
            } catch (exception: Exception) {
                Logger2.log("Extreme cleanup failed: $exception")
            }
        }
    }

    /**
     * User can register a callback which will be executed when running diskUsageManager
     */
    override fun addCallback(diskCleanUpCallback: DiskCleanUpCallback) {
        // The mapping is recorded before the callback joins the list that later runs copy.
        featureToFilesMappingManager.addMapping(
            diskCleanUpCallback.getName(),
            diskCleanUpCallback.getDirectories()
        )
        callbacks.add(diskCleanUpCallback)
    }

    override fun setDirectorySizeApi(api: (path: String) -> Long?) {
        this.sizeProvider = api
    }
}
