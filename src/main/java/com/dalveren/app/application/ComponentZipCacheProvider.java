package com.dalveren.app.application;

import com.dalveren.app.ui.home.native_home.compzip.ComponentZipCacheStore;
import com.dalveren.app.util.datastore.DataStoreFactory;
import com.dalveren.app.util.datastore.DataStoreManager;
import com.dalveren.core.datastore.DataStore;

import javax.inject.Provider;

public final class ComponentZipCacheProvider implements Provider<ComponentZipCacheStore> {

    public final ApplicationComponent component;
    public final Provider<DataStoreManager> dataStoreProvider;

    public ComponentZipCacheProvider(
        ApplicationComponent applicationComponent,
        Provider<DataStoreManager> dataStoreProvider
    ) {
        this.component = applicationComponent;
        this.dataStoreProvider = dataStoreProvider;
    }

    @Override
    public ComponentZipCacheStore get() {
        DataStoreManager dataStoreManager = dataStoreProvider.get();
        // The store name identifies the persisted data. A different name would not see entries
        // written under this one.
        DataStore dataStore = DataStoreFactory.createMigratedDataStore(
            component.application.coreContext, "component_zip_cache_store", dataStoreManager
        );
        return new ComponentZipCacheStore(dataStore);
    }
}
