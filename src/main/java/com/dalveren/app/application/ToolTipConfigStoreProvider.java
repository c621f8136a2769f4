/*
 * Creates a ToolTipStore over a migrated DataStore named "tool_tip_config", made by
 * DataStoreFactory from the application's core context and the DataStore from the injected
 * provider. The component has no null check, so a null component fails when its application field
 * is read.
 */
package com.dalveren.app.application;

import com.dalveren.app.data.store.ToolTipStore;
import com.dalveren.app.util.datastore.DataStoreFactory;
import com.dalveren.core.datastore.DataStore;

import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class ToolTipConfigStoreProvider implements Provider<ToolTipStore> {
    public final ApplicationComponent component;
    public final Provider<com.dalveren.app.util.datastore.DataStore> dataStoreProvider;

    public ToolTipConfigStoreProvider(ApplicationComponent component,
        Provider<com.dalveren.app.util.datastore.DataStore> dataStoreProvider) {
        this.component = component;
        this.dataStoreProvider = dataStoreProvider;
    }

    @Override
    public ToolTipStore get() {
        ApplicationComponent component = this.component;
        // The config DataStore is obtained first because the factory takes it as an argument; a
        // new migrated store is made on each get.
        com.dalveren.app.util.datastore.DataStore dataStoreConfig = dataStoreProvider.get();
        DataStore dataStore = DataStoreFactory.createMigratedDataStore(component.application.coreContext,
            "tool_tip_config", dataStoreConfig);
        return new ToolTipStore(dataStore);
    }
}
