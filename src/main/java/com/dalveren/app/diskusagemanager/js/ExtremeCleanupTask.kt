/*
 * Runs one storage check on the manager's executor. It refreshes the given storage snapshot, turns
 * it into single-line JSON and, when the manager reports a valid check file, asks the loaded
 * script whether to clean by calling diskmanager.checkIfShouldClean with the OS and app versions.
 * The script's run time and the app's used disk size are then written to the extremeCleanupConfig
 * data store, and a true answer installs the cleanup callbacks. Outside debug mode the script
 * context is released and cleared on both the normal path and the exception path.
 */
package com.dalveren.app.diskusagemanager.js

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.apm.ApmManager
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.diskusagemanager.DiskUsageHelper
import com.dalveren.app.react.modules.app.appmanager.AppUtils
import com.dalveren.app.web.WebRegister
import com.dalveren.core.datastore.DataStoreManager
import com.dalveren.core.datastore.DataStoreValue
import com.dalveren.core.datastore.config.InstanceConfig
import com.dalveren.diskusagemanager.data.StorageInfo2

class ExtremeCleanupTask constructor(
    val manager: DiskThresholdManager,
    val storageInfo: StorageInfo2
) : Runnable {

    override fun run() {
        val app = ShopeeApplication.get()
        val settingConfigStore = app.component.settingConfigStore()
        val config = settingConfigStore.diskUsageManagerConfig
        try {
            val collectorInfo = manager.thresholdHelper.collectStorageInfo(config.debugMode, storageInfo)

            val json = WebRegister.GSON.toJson(collectorInfo)
            // Newlines are stripped because the JSON is spliced straight into a single JavaScript
            // statement as an object literal.
            val jsonStr = json.replace("\n", "")
            val osVersion = AppUtils.getSdkVersion()
            val appVersion = AppUtils.getVersionCode()
            Logger2.debug("[Disk Usage Manager] Extreme cleanup StorageSummaryInfo $collectorInfo")
            Logger2.debug("[Disk Usage Manager] Extreme cleanup json $jsonStr")
            Logger2.debug("[Disk Usage Manager] Extreme cleanup osVersion: $osVersion, appVersion: $appVersion")
            if (DiskThresholdManager.isCheckFileValid(manager)) {
                val start = System.currentTimeMillis()
                // The cast to Boolean? lets a null or Boolean result through; any other non-null
                // result throws ClassCastException, which the catch below reports.
                val res = DiskThresholdManager.getJsContext(manager).run {
                    // With SDK 29 and version code 123, for example, this reads
                    // diskmanager.checkIfShouldClean({...}, 29, 123, "AR");
                    val statement = "diskmanager.checkIfShouldClean($jsonStr, $osVersion, $appVersion, \"AR\");"
                    evaluateScript(statement)
                } as Boolean?
                val time = System.currentTimeMillis() - start

                run {
                    val context = ShopeeApplication.get().shopeeContext
                    // A missing factory throws here; the catch reports it, and the later store
                    // write and callback setup are skipped.
                    val provider = DataStoreManager.factory ?: throw Exception("need to initialize first")
                    val dataStore = provider.create(
                        context,
                        InstanceConfig("extremeCleanupConfig", 1, null, null)
                    )!!
                    dataStore.put("jsScriptExecutionTime", DataStoreValue(time))
                }

                run {
                    val context = ShopeeApplication.get().shopeeContext
                    val provider = DataStoreManager.factory ?: throw Exception("need to initialize first")
                    val dataStore = provider.create(
                        context,
                        InstanceConfig("extremeCleanupConfig", 1, null, null)
                    )!!
                    // This stores the size from the incoming event payload, not from
                    // collectorInfo, so any adjusted value from collection is not what gets saved.
                    dataStore.put("appUsedDiskSize", DataStoreValue(storageInfo.appUsedDiskSize))
                }

                Logger2.debug("[Disk Usage Manager] Extreme cleanup: $res")
                // Only an explicit true sets up cleanup; false or null, including when no context
                // was set, does nothing.
                if (res == true) {
                    DiskUsageHelper.setupCleanupCallbacks(app)
                }
            }

            // In debug mode the context is left set, so the next run evaluates against the same
            // context.
            if (!config.debugMode) {
                DiskThresholdManager.getJsContext(manager).jsContext?.release()
                DiskThresholdManager.getJsContext(manager).jsContext = null
            }
        } catch (ex: Exception) {
            if (!config.debugMode) {
                DiskThresholdManager.getJsContext(manager).jsContext?.release()
                DiskThresholdManager.getJsContext(manager).jsContext = null
            }

            Logger2.debug("[Disk Usage Manager] Extreme cleanup: $ex")
            // Every exception is logged and reported as non-fatal, and none propagates out of
            // run().
            ApmManager.getNonFatalManager().reportException(ex)
        }
    }
}
