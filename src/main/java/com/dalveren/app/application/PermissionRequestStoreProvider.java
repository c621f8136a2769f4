package com.dalveren.app.application;

import com.dalveren.app.data.store.PermissionStore;
import com.dalveren.app.util.datastore.DataStoreConfig;
import com.dalveren.app.util.datastore.DataStoreFactory;
import com.dalveren.core.datastore.DataStore;

import javax.inject.Provider;

public final class PermissionRequestStoreProvider implements Provider {
    public final ApplicationComponent appModule;
    public final Provider<DataStoreConfig> dataStoreProvider;

    public PermissionRequestStoreProvider(final ApplicationComponent applicationComponent, final Provider<DataStoreConfig> provider) {
        this.appModule = applicationComponent;
        this.dataStoreProvider = provider;
    }

    @Override
    public final Object get() {
        ApplicationComponent applicationComponent = this.appModule;
        Provider<DataStoreConfig> provider = (this).dataStoreProvider;
        DataStoreConfig dataStoreConfig = provider.get();
        // Every call passes the same store name and config. The config provider runs first.
        DataStore mDataStore = DataStoreFactory.createMigratedDataStore(applicationComponent.application.componentContext, "permissionRequestedStore", dataStoreConfig);
        return new PermissionStore(mDataStore);
    }
}
