/*
 * Builds the async storage addon on the application's component context. The first time it is ever
 * built, it also copies data out of the default MMKV store. A flag in the app-wide DataStore
 * records that the copy is done, so later calls skip it.
 */
package com.dalveren.app.application;

import com.dalveren.addon.asyncstorage.AsyncStorageAddon;
import com.dalveren.addon.asyncstorage.impl.AsyncStorageImpl;
import com.dalveren.app.util.datastore.DataStore;
import com.dalveren.core.datastore.DataStoreValue;
import com.tencent.mmkv.MMKV;

import javax.inject.Provider;

public final class AsyncStorageProvider implements Provider {
    public final ApplicationComponent appModule;
    public final Provider<DataStore> dataStoreProvider;

    public AsyncStorageProvider(ApplicationComponent applicationComponent, Provider<DataStore> provider) {
        this.appModule = applicationComponent;
        this.dataStoreProvider = provider;
    }

    @Override
    public final Object get() {
        ApplicationComponent applicationComponent = this.appModule;
        DataStore mDataStore = this.dataStoreProvider.get();

        AsyncStorageAddon asyncStorage = new AsyncStorageImpl(applicationComponent.application.componentContext);

        // One-time step, guarded by the "rn_asyncStorageModule" flag
        if (!mDataStore.mDataStore.getBoolean("rn_asyncStorageModule", false)) {
            // If the migration throws, the flag below is never written, so the copy is tried again
            // on the next get call.
            asyncStorage.storage.migrateFromMmkv(MMKV.defaultMMKV());

            mDataStore.mDataStore.put(
                    "rn_asyncStorageModule",
                    new DataStoreValue<>(true)
            );
        }
        // Each call makes a new AsyncStorageImpl; only the migration is one-time.
        return asyncStorage;
    }
}
