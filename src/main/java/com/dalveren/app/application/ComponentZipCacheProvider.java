/*
 * Builds a ComponentCacheStore over a migrated core DataStore named component_zip_cache_store.
 */
package com.dalveren.app.application;

import com.dalveren.app.ui.home.native_home.compzip.ComponentCacheStore;
import com.dalveren.app.util.datastore.DataStoreFactory;
import com.dalveren.core.datastore.DataStore;

import javax.inject.Provider;

public final class ComponentZipCacheProvider implements Provider<ComponentCacheStore> {

    public final ApplicationComponent component;
    /**
     * This is the app-level DataStore type, which shares its simple name with the core DataStore
     * that the cache store wraps, hence the fully qualified name.
     */
    public final Provider<com.dalveren.app.util.datastore.DataStore> dataStoreProvider;

    public ComponentZipCacheProvider(
        ApplicationComponent applicationComponent,
        Provider<com.dalveren.app.util.datastore.DataStore> dataStoreProvider
    ) {
        this.component = applicationComponent;
        this.dataStoreProvider = dataStoreProvider;
    }

    @Override
    public ComponentCacheStore get() {
        com.dalveren.app.util.datastore.DataStore dataStoreManager = dataStoreProvider.get();
        // The app-level store is fetched from its provider on each call and goes to
        // createMigratedDataStore with the core context and the store name; each get yields a new
        // cache-store object.
        DataStore dataStore = DataStoreFactory.createMigratedDataStore(
            component.application.coreContext, "component_zip_cache_store", dataStoreManager
        );
        return new ComponentCacheStore(dataStore);
    }
}
