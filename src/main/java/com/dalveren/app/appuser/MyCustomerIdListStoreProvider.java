/*
 * Builds a new LegacyDataStore on every get(), over a per-user data store that
 * DataStoreFactory.createMigratedDataStore opens in the application's data store manager, with the
 * injected DataStore as migration source.
 */
package com.dalveren.app.appuser;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.LegacyDataStore;
import com.dalveren.app.util.datastore.DataStoreFactory;
import com.dalveren.app.util.datastore.DataStore;

import java.util.Objects;

import javax.inject.Provider;

public final class MyCustomerIdListStoreProvider implements Provider {

    public final UserModule module;
    public final Provider<DataStore> datastoreProvider;

    public MyCustomerIdListStoreProvider(UserModule userModule, Provider<DataStore> provider) {
        this.module = userModule;
        this.datastoreProvider = provider;
    }

    @Override
    public Object get() {
        UserModule userModule = this.module;
        DataStore migration = this.datastoreProvider.get();
        Objects.requireNonNull(userModule);
        // A user id of 42 gives the key "my_customer_id_list_42", so each user id opens its own
        // store.
        return new LegacyDataStore(DataStoreFactory.createMigratedDataStore(ShopeeApplication.getInstance().dataStoreManager, userModule.getUserScopedKey("my_customer_id_list"), migration));
    }
}
