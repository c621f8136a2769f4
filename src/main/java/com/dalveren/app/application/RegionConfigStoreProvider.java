/*
 * Creates the region config store on top of a migrated DataStore named "region_config_store",
 * built from the application's core context and the util-level DataStore taken from the injected
 * provider. Each get creates a new migrated store and wrapper; nothing is cached here.
 */
package com.dalveren.app.application;

import com.dalveren.app.data.store.RegionConfigStore;
import com.dalveren.app.util.datastore.DataStoreFactory;
import com.dalveren.core.datastore.DataStore;

import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class RegionConfigStoreProvider implements Provider<RegionConfigStore> {
    public final ApplicationComponent component;
    public final Provider<com.dalveren.app.util.datastore.DataStore> dataStoreProvider;

    public RegionConfigStoreProvider(ApplicationComponent component,
        Provider<com.dalveren.app.util.datastore.DataStore> dataStoreProvider) {
        this.component = component;
        this.dataStoreProvider = dataStoreProvider;
    }

    @Override
    public RegionConfigStore get() {
        ApplicationComponent component = this.component;
        com.dalveren.app.util.datastore.DataStore dataStoreConfig = dataStoreProvider.get();
        // The name is the only per-store argument; ToolTipConfigStoreProvider calls this factory
        // with the same context and config type and differs only in the name it passes.
        DataStore dataStore = DataStoreFactory.createMigratedDataStore(component.application.coreContext,
            "region_config_store", dataStoreConfig);
        return new RegionConfigStore(dataStore);
    }
}
