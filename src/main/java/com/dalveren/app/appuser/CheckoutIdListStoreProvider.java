/*
 * Builds a new SettingsStore on every get(), over a data store that
 * DataStoreFactory.createMigratedDataStore opens in the application's data store manager under
 * this user's key, with the injected DataStore handed in as the migration source. Nothing is
 * cached, so each call wraps a fresh result.
 */
package com.dalveren.app.appuser;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.SettingsStore;
import com.dalveren.app.util.datastore.DataStoreFactory;
import com.dalveren.app.util.datastore.DataStore;

import java.util.Objects;

import javax.inject.Provider;

public final class CheckoutIdListStoreProvider implements Provider {

    public final UserModule module;
    public final Provider<DataStore> datastoreProvider;

    public CheckoutIdListStoreProvider(UserModule userModule, Provider<DataStore> provider) {
        this.module = userModule;
        this.datastoreProvider = provider;
    }

    @Override
    public Object get() {
        UserModule userModule = this.module;
        DataStore migration = this.datastoreProvider.get();
        Objects.requireNonNull(userModule);
        // A user id of 42 gives the key "checkout_id_list_42".
        return new SettingsStore(DataStoreFactory.createMigratedDataStore(ShopeeApplication.getInstance().dataStoreManager, userModule.getUserScopedKey("checkout_id_list"), migration));
    }
}
