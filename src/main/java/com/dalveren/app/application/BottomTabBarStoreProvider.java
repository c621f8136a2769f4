/*
 * Each get opens the store named bottom_tab_bar_store through DataStoreFactory and wraps it in a
 * new BottomTabBarMessageStore. It uses the application's component context and the app-wide
 * DataStore.
 */
package com.dalveren.app.application;

import com.dalveren.app.data.store.bottomtabbar.BottomTabBarMessageStore;
import com.dalveren.app.util.datastore.DataStoreFactory;
import com.dalveren.core.datastore.DataStore;

import javax.inject.Provider;

public final class BottomTabBarStoreProvider implements Provider {
    public final ApplicationComponent appModule;
    /**
     * This is the app-level DataStore type, not the core one imported above. The two share a
     * simple name, so the full name is kept here.
     */
    public final Provider<com.dalveren.app.util.datastore.DataStore> dataStoreProvider;

    public BottomTabBarStoreProvider(ApplicationComponent applicationComponent, Provider<com.dalveren.app.util.datastore.DataStore> provider) {
        this.appModule = applicationComponent;
        this.dataStoreProvider = provider;
    }

    @Override
    public final Object get() {
        ApplicationComponent applicationComponent = this.appModule;
        Provider<com.dalveren.app.util.datastore.DataStore> provider = this.dataStoreProvider;
        com.dalveren.app.util.datastore.DataStore dataStoreConfig = provider.get();

        // The core store comes from the factory with the shared app DataStore passed as its third
        // argument.
        DataStore mDataStore = DataStoreFactory.createMigratedDataStore(applicationComponent.application.componentContext, "bottom_tab_bar_store", dataStoreConfig);
        return new BottomTabBarMessageStore(mDataStore);
    }
}
