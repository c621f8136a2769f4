/*
 * Each get opens the store named sound_config_store through DataStoreFactory and wraps it in a new
 * NotiSoundConfigStore. It uses the application's component context and the app-wide DataStore.
 */
package com.dalveren.app.application;

import com.dalveren.app.data.store.NotiSoundConfigStore;
import com.dalveren.app.util.datastore.DataStoreFactory;
import com.dalveren.core.datastore.DataStore;

import javax.inject.Provider;

public final class SoundConfigStoreProvider implements Provider {
    public final ApplicationComponent appModule;
    /**
     * This is the app-level DataStore type, not the core one imported above, which shares its
     * simple name.
     */
    public final Provider<com.dalveren.app.util.datastore.DataStore> dataStoreProvider;

    public SoundConfigStoreProvider(ApplicationComponent applicationComponent, Provider<com.dalveren.app.util.datastore.DataStore> provider) {
        this.appModule = applicationComponent;
        this.dataStoreProvider = provider;
    }

    @Override
    public final Object get() {
        ApplicationComponent applicationComponent = this.appModule;
        com.dalveren.app.util.datastore.DataStore dataStoreConfig = this.dataStoreProvider.get();

        // The shared app DataStore is passed as the third argument to the factory.
        DataStore mDataStore = DataStoreFactory.createMigratedDataStore(applicationComponent.application.componentContext, "sound_config_store", dataStoreConfig);
        return new NotiSoundConfigStore(mDataStore);
    }
}
