/*
 * Turns the result of a cleanup run into APM events, one for each directory found both in a
 * feature mapping and in the metrics. Metrics are first indexed by directory, and then each
 * mapping's directories are looked up. A directory listed under two features is therefore reported
 * twice, and directories with no metric are skipped. Extreme-cleanup events also carry two values
 * read from an MMKV store, and those keys are cleared once any such event has been built.
 */
package com.dalveren.app.diskusagemanager

import com.dalveren.app.apm.ApmManager
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.core.context.ComponentContext
import com.dalveren.core.datastore.DataStoreManager
import com.dalveren.core.datastore.config.InstanceConfig
import com.dalveren.core.mmkvimpl.MMKVDataStore
import com.dalveren.core.mmkvimpl.MMKVDataStoreFactory
import com.dalveren.diskusagemanager.data.DiskManagerData
import com.dalveren.diskusagemanager.data.Metric

object ExtremeCleanupReporter: (DiskManagerData) -> Unit {
    override fun invoke(managerData: DiskManagerData) {

        // The whole report is skipped while the storage listener flag is off.
        if (DiskUsageHelper.isStorageListenerEnabled()) {
            var isAppWebViewExecuted = false
            val metricMap = hashMapOf<String, Metric>()

            // If two metrics share a directory, the later one overwrites the earlier.
            managerData.metrics.forEach {
                metricMap[it.directory] = it
            }

            managerData.mappings.forEach {
                it.directories.forEach { directory ->

                    metricMap[directory]?.let { metric ->
                        ApmManager.getCustomManager().getCustomApi().newEvent(9029).apply {
                            this?.appendString(it.featureName)
                            this?.appendString(metric.directory)
                            this?.appendLong(metric.folderInfo.originalSize)
                            this?.appendLong(metric.folderInfo.sizeAfterCleanup)
                            this?.appendLong(metric.folderInfo.totalCleanedUpAmount)
                            this?.appendLong(metric.folderInfo.executionTime)
                            this?.appendLong(metric.folderInfo.folderSizeQueryExecutionTime)
                            this?.appendString(metric.reason)
                            // Only this exact reason string adds the two stored values.
                            if (metric.reason == "Extreme cleanup") {
                                val appWebViewExecutionTime = extremeCleanupStore(ShopeeApplication.get().shopeeContext).getLong("jsScriptExecutionTime")
                                val appWebViewScriptRecordedDiskSize = extremeCleanupStore(ShopeeApplication.get().shopeeContext).getLong("appUsedDiskSize")
                                this?.appendLong(appWebViewExecutionTime)
                                this?.appendLong(appWebViewScriptRecordedDiskSize)
                                isAppWebViewExecuted = true
                            }
                            this?.report()
                        }
                    }
                }
            }
            // The keys are removed only after the loop, so every extreme-cleanup event in one run
            // reads the same stored values.
            if (isAppWebViewExecuted) {
                extremeCleanupStore(ShopeeApplication.get().shopeeContext).remove("jsScriptExecutionTime")
                extremeCleanupStore(ShopeeApplication.get().shopeeContext).remove("appUsedDiskSize")
            }
        }
    }

    // Opens the MMKV-backed store holding the extreme cleanup records.
    private fun extremeCleanupStore(baseContext: ComponentContext): MMKVDataStore {
        // Throws if DataStoreManager has no factory yet. The cast below needs an MMKV factory, and
        // the store is opened as "extremeCleanupConfig", version 1, on every call.
        val factory = DataStoreManager.factory ?: throw Exception("need to initialize first")
        val dataStore = (factory as MMKVDataStoreFactory).create(
            baseContext,
            InstanceConfig("extremeCleanupConfig", 1, null, null)
        )
        return dataStore!! as MMKVDataStore
    }
}
