/*
 * Refreshes a storage snapshot with the current available space and the total size of the data
 * partition, and keeps every other field of the input. In debug mode it reads two values from the
 * extremeCleanupConfig data store that can replace the total size and the app's used size.
 * EMPTY_STORAGE_INFO is a zeroed instance with an empty list.
 */
package com.dalveren.app.diskusagemanager.js

import android.os.Environment
import android.os.StatFs
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.util.getAvailableInternalStorage
import com.dalveren.core.datastore.DataStoreManager
import com.dalveren.core.datastore.config.InstanceConfig
import com.dalveren.diskusagemanager.data.StorageInfo2

class StorageInfoCollector {
    companion object {
        val EMPTY_STORAGE_INFO = StorageInfo2(0, 0, 0, 0, 0, 0, emptyList())
    }

    fun collectStorageInfo(isDebugMode: Boolean, storageInfo: StorageInfo2): StorageInfo2 {
        val availableDiskSize = getAvailableInternalStorage()
        val dataDir = Environment.getDataDirectory()
        val stat = StatFs(dataDir.path)
        // The total is block size times block count; for example, 4096-byte blocks times
        // 15,625,000 blocks gives 64,000,000,000 bytes.
        val totalDiskSize = stat.blockSizeLong * stat.blockCountLong

        // copy leaves the input untouched and carries over its appUsedDiskSize and its remaining
        // fields.
        var storageInfoNew = storageInfo.copy(availableDiskSize = availableDiskSize, totalDiskSize = totalDiskSize)
        if (isDebugMode) {
            // Debug overrides; -1 means keep the measured value
            val context = ShopeeApplication.get().shopeeContext
            // A missing factory throws to the caller, but only in debug mode.
            val provider = DataStoreManager.factory ?: throw Exception("need to initialize first")
            val dataStore = provider.create(
                context,
                InstanceConfig("extremeCleanupConfig", 1, null, null)
            )!!
            // An unset key reads -1, which keeps the measured size. Only -1 keeps the
            // measurement.
            val debugTotalDiskSize = dataStore.getLong("maxTotalStorageSizeDebug", -1L)

            val contextTmp = ShopeeApplication.get().shopeeContext
            val providerTmp = DataStoreManager.factory ?: throw Exception("need to initialize first")
            val dataStoreTmp = providerTmp.create(
                contextTmp,
                InstanceConfig("extremeCleanupConfig", 1, null, null)
            )!!
            val debugAppUsedSize = dataStoreTmp.getLong("appUsedDiskSizeDebug", -1L)

            // For example, with a measured total of 64,000,000,000 and a stored override of
            // 1,000,000, totalDiskSize becomes 1,000,000, while an unset appUsedDiskSizeDebug
            // keeps the input's value. Available space is never overridden.
            storageInfoNew = storageInfoNew.copy(
                totalDiskSize = if (debugTotalDiskSize != -1L) debugTotalDiskSize else totalDiskSize,
                appUsedDiskSize = if (debugAppUsedSize != -1L) debugAppUsedSize else storageInfoNew.appUsedDiskSize
            )
        }

        return storageInfoNew
    }
}
