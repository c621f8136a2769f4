/*
 * Looks up the StorageModuleApi for DiskUsageHelper's lazy property. Once the app context is
 * initialized, a missing module is treated as an error and throws; before that, any lookup failure
 * is swallowed and null is returned.
 */
package com.dalveren.app.diskusagemanager

import com.dalveren.android.spear.ModuleApiRegistry
import com.dalveren.luban.api.storage.StorageModuleApi
import com.dalveren.luban.common.utils.context.AppContextHolder

object StorageModuleApiProvider : () -> StorageModuleApi? {
    override fun invoke(): StorageModuleApi? {
        return if (AppContextHolder.isInitialized) {
            ModuleApiRegistry.getModuleApi(StorageModuleApi::class.java)
                ?: throw RuntimeException("get " + StorageModuleApi::class.java + " before init, please check your init logic, and ensure deploy by reflect in SpearCollector")
        } else {
            try {
                ModuleApiRegistry.getModuleApi(StorageModuleApi::class.java)
            } catch (e: Throwable) {
                null
            }
        }
    }
}
