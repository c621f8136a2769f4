package com.dalveren.app.application;

import com.dalveren.app.data.store.bottomtabbar.BottomTabBarMessageStore;
import com.dalveren.app.util.datastore.DataStoreConfig;
import com.dalveren.app.util.datastore.DataStoreFactory;
import com.dalveren.core.datastore.DataStore;

import javax.inject.Provider;

public final class BottomTabBarStoreProvider implements Provider {
    public final ApplicationComponent appModule;
    public final Provider<DataStoreConfig> dataStoreProvider;

    public BottomTabBarStoreProvider(ApplicationComponent applicationComponent, Provider<DataStoreConfig> provider) {
        this.appModule = applicationComponent;
        this.dataStoreProvider = provider;
    }

    @Override
    public final Object get() {
        ApplicationComponent applicationComponent = this.appModule;
        Provider<DataStoreConfig> provider = this.dataStoreProvider;
        DataStoreConfig dataStoreConfig = provider.get();

        // Every call passes the same store name and config and builds a new wrapper over the
        // result.
        DataStore mDataStore = DataStoreFactory.createMigratedDataStore(applicationComponent.application.componentContext, "bottom_tab_bar_store", dataStoreConfig);
        return new BottomTabBarMessageStore(mDataStore);
    }
}
