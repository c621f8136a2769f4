/*
 * Wraps a per-user data store in a new AppDataStore on every get();
 * DataStoreFactory.createMigratedDataStore opens it in the application's data store manager and
 * takes the injected DataStore as its migration source.
 */
package com.dalveren.app.appuser;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.AppDataStore;
import com.dalveren.app.util.datastore.DataStoreFactory;
import com.dalveren.app.util.datastore.DataStore;

import java.util.Objects;

import javax.inject.Provider;

public final class CustomerOrdersStoreProvider implements Provider {

    public final UserModule module;
    public final Provider<DataStore> datastoreProvider;

    public CustomerOrdersStoreProvider(UserModule userModule, Provider<DataStore> provider) {
        this.module = userModule;
        this.datastoreProvider = provider;
    }

    @Override
    public Object get() {
        UserModule userModule = this.module;
        DataStore migration = this.datastoreProvider.get();
        Objects.requireNonNull(userModule);
        // The key is "customer_orders_id_list_" plus the user id, for example
        // "customer_orders_id_list_42", so each user id opens its own store.
        return new AppDataStore(DataStoreFactory.createMigratedDataStore(ShopeeApplication.getInstance().dataStoreManager, userModule.getUserScopedKey("customer_orders_id_list"), migration));
    }
}
