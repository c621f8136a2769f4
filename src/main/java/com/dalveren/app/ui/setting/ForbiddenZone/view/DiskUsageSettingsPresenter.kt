/*
 * Builds the rows of a disk-cleanup debug screen and saves edits made in them. Most rows change
 * one field of the DiskUsageManagerConfig from SettingConfigStore and pass the changed copy to
 * saveDiskUsageConfig, which writes it into the stored forbidden-zone SettingConfig by reflection.
 * Two rows keep Long values in the "extremeCleanupConfig" MMKV store instead. The last row asks
 * DiskThresholdManager to update its script, but only when a feature toggle is on.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.view

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.data.store.setting.DiskUsageManagerConfig
import com.dalveren.app.data.store.setting.SettingConfig
import com.dalveren.app.diskusagemanager.js.DiskThresholdManager
import com.dalveren.core.datastore.DataStoreManager
import com.dalveren.core.datastore.DataStoreValue
import com.dalveren.core.mmkvimpl.MMKVDataStore
import com.dalveren.design.fznativefeatures.recyclerview.ListItem

class DiskUsageSettingsPresenter(
    private val settingConfigStore: SettingConfigStore,
    private val diskThresholdManager: DiskThresholdManager
) {

    /**
     * Each row's callback copies the config read here when the list is built. After one save,
     * another edit on the same list starts from this snapshot, not from the values just saved.
     */
    fun buildSettingItems(): List<ListItem> {
        val config = settingConfigStore.diskUsageManagerConfig
        return listOf(
            ListItem.SwitchItem("Debug mode", config.debugMode) { isOn -> saveDiskUsageConfig(this, config.copy(debugMode = isOn)) },
            ListItem.EditTextItem("maxTotalStorageSizeByPercentage", "maxTotalStorageSizeByPercentage", config.maxTotalStorageSizeByPercentage.toString()) { it.toDoubleOrNull()?.let { v -> saveDiskUsageConfig(this, config.copy(maxTotalStorageSizeByPercentage = v)) } },
            ListItem.EditTextItem("maxAvailableStorageSize", "maxAvailableStorageSize - example: 314772800 (300 * 1024 * 1024)", config.maxAvailableStorageSize.toString()) { it.toLongOrNull()?.let { v -> saveDiskUsageConfig(this, config.copy(maxAvailableStorageSize = v)) } },
            ListItem.EditTextItem("minimumHoursUntilNextCleanup", "minimumHoursUntilNextCleanup", config.minimumHoursUntilNextCleanup.toString()) { it.toLongOrNull()?.let { v -> saveDiskUsageConfig(this, config.copy(minimumHoursUntilNextCleanup = v)) } },
            ListItem.EditTextItem("minimumHoursUntilNextEarlyCleanup", "minimumHoursUntilNextEarlyCleanup", config.minimumHoursUntilNextEarlyCleanup.toString()) { it.toLongOrNull()?.let { v -> saveDiskUsageConfig(this, config.copy(minimumHoursUntilNextEarlyCleanup = v)) } },
            ListItem.EditTextItem("maxTotalStorageSize (Extreme cleanup)", if ((DataStoreManager.getDataStore(ShopeeApplication.get().shopeeContext, "extremeCleanupConfig") as MMKVDataStore).getLong("maxTotalStorageSizeDebug") == 0L) "maxTotalStorageSize (Extreme cleanup)" else (DataStoreManager.getDataStore(ShopeeApplication.get().shopeeContext, "extremeCleanupConfig") as MMKVDataStore).getLong("maxTotalStorageSizeDebug").toString(), "Set") { it.toLongOrNull()?.let { v -> saveExtremeCleanupConfig("maxTotalStorageSizeDebug", v) } },
            ListItem.EditTextItem("appUsedDiskSize (Extreme cleanup)", if ((DataStoreManager.getDataStore(ShopeeApplication.get().shopeeContext, "extremeCleanupConfig") as MMKVDataStore).getLong("appUsedDiskSizeDebug") == 0L) "appUsedDiskSize (Extreme cleanup) - example: 314772800 (300 * 1024 * 1024)" else (DataStoreManager.getDataStore(ShopeeApplication.get().shopeeContext, "extremeCleanupConfig") as MMKVDataStore).getLong("appUsedDiskSizeDebug").toString(), "Set") { it.toLongOrNull()?.let { v -> saveExtremeCleanupConfig("appUsedDiskSizeDebug", v) } },
            ListItem.TextClickItem("Perform extreme cleanup") {
                // This acts only when an app session exists and the toggle reports true. With no
                // session or no toggle value, the default of false applies and the tap does
                // nothing.
                if (ShopeeApplication.get().appSession?.featureToggleManager()?.isEnabledWithDefault("dbfd25df567b09c62a3435222f3c0abe157d56c5f7fc20bca82643472d41b8ce", false) == true) {
                    diskThresholdManager.updateJsScript(false)
                }
            }
        ).filterNotNull()
    }

    companion object{
        // Save the new config
        private fun saveDiskUsageConfig(presenter: DiskUsageSettingsPresenter, newConfig: DiskUsageManagerConfig) {
            // Any exception, such as a field lookup that finds nothing or a failed cast, is
            // printed and swallowed, and the caller gets no signal.
            try {
                val mapType =
                    HashMap<String, DiskUsageManagerConfig>()
                // Only the "default" entry is written. The new map replaces the stored one whole,
                // so any other keys the old map held are dropped.
                mapType["default"] = newConfig

                val storeSettingConfig: SettingConfig = presenter.settingConfigStore.forbiddenZoneConfig.get() as SettingConfig
                val diskUsageField =
                    storeSettingConfig.javaClass.getDeclaredField("diskUsageManagerConfig")
                diskUsageField.set(storeSettingConfig, mapType)
                presenter.settingConfigStore.forbiddenZoneConfig.set(storeSettingConfig)
                presenter.settingConfigStore.invalidateCache()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Writes one Long under the given key in the "extremeCleanupConfig" MMKV store, the same
         * store the extreme-cleanup rows read from.
         */
        private fun saveExtremeCleanupConfig(key: String, value: Long){
            val dataStoreStandardPlatform = DataStoreManager.getDataStore(ShopeeApplication.get().shopeeContext, "extremeCleanupConfig") as MMKVDataStore
            dataStoreStandardPlatform.put(key, DataStoreValue(value))
        }
    }

}
