/*
 * Fetches the Glide memory-cache listener from the StorageModuleApi registered in
 * ModuleApiRegistry. Debug builds fail fast with a RuntimeException when nothing is registered,
 * while other builds treat any Throwable from the lookup as no module.
 */
package com.dalveren.app.apm.storage;

import com.dalveren.android.spear.ModuleApiRegistry;
import com.dalveren.luban.api.storage.GlideMemoryCacheListener;
import com.dalveren.luban.api.storage.StorageModuleApi;
import com.dalveren.luban.common.utils.context.AppContextHolder;

public final class StorageCacheProvider {
    public final GlideMemoryCacheListener getMemoryCacheListener() {
        Object storageModuleApi;
        if (AppContextHolder.isDebug) {
            storageModuleApi = ModuleApiRegistry.getModuleApi(StorageModuleApi.class);
            if (storageModuleApi == null) {
                StringBuilder message = new StringBuilder("get ");
                message.append(StorageModuleApi.class);
                message.append(" before init, ");
                message.append("please check your init logic, and ensure deploy by reflect in SpearCollector");
                throw new RuntimeException(message.toString());
            }
        } else {
            try {
                storageModuleApi = ModuleApiRegistry.getModuleApi(StorageModuleApi.class);
            } catch (Throwable unused) {
                storageModuleApi = null;
            }
        }
        StorageModuleApi storageModuleApi2 = (StorageModuleApi) storageModuleApi;
        // A null module, from a swallowed lookup error or an empty registry in a non-debug build,
        // yields null instead of a listener, so callers must handle null.
        if (storageModuleApi2 != null) {
            return storageModuleApi2.getGlideMemoryCacheListener();
        }
        return null;
    }
}
