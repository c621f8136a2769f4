/*
 * Each get opens the store named permissionRequestedStore through DataStoreFactory and wraps it in
 * a new PermissionStore. It uses the application's component context and the app-wide DataStore.
 */
package com.dalveren.app.application;

import com.dalveren.app.data.store.PermissionStore;
import com.dalveren.app.util.datastore.DataStoreFactory;
import com.dalveren.core.datastore.DataStore;

import javax.inject.Provider;

public final class PermissionRequestStoreProvider implements Provider {
    public final ApplicationComponent appModule;
    /**
     * This is the app-level DataStore type, not the core one imported above. The two share a
     * simple name, so the full name is kept.
     */
    public final Provider<com.dalveren.app.util.datastore.DataStore> dataStoreProvider;

    public PermissionRequestStoreProvider(final ApplicationComponent applicationComponent, final Provider<com.dalveren.app.util.datastore.DataStore> provider) {
        this.appModule = applicationComponent;
        this.dataStoreProvider = provider;
    }

    @Override
    public final Object get() {
        ApplicationComponent applicationComponent = this.appModule;
        Provider<com.dalveren.app.util.datastore.DataStore> provider = (this).dataStoreProvider;
        com.dalveren.app.util.datastore.DataStore dataStoreConfig = provider.get();
        // The shared app DataStore is passed as the third argument to the factory.
        DataStore mDataStore = DataStoreFactory.createMigratedDataStore(applicationComponent.application.componentContext, "permissionRequestedStore", dataStoreConfig);
        return new PermissionStore(mDataStore);
    }
}
