/*
 * Builds a new PersonalizedPrefillStore on every get(), over a per-user data store from
 * DataStoreFactory.createMigratedDataStore in the application's data store manager, with the
 * injected DataStore as migration source.
 */
package com.dalveren.app.appuser;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.PersonalizedPrefillStore;
import com.dalveren.app.util.datastore.DataStoreFactory;
import com.dalveren.app.util.datastore.DataStore;

import java.util.Objects;

import javax.inject.Provider;

public final class SearchPrefillsStoreProvider implements Provider {

    public final UserModule module;
    public final Provider<DataStore> datastoreProvider;

    public SearchPrefillsStoreProvider(UserModule userModule, Provider<DataStore> provider) {
        this.module = userModule;
        this.datastoreProvider = provider;
    }

    @Override
    public Object get() {
        UserModule userModule = this.module;
        DataStore migration = this.datastoreProvider.get();
        Objects.requireNonNull(userModule);
        // The key is "search_prefills_" plus the user id, for example "search_prefills_42", so
        // prefills never mix between user ids.
        return new PersonalizedPrefillStore(DataStoreFactory.createMigratedDataStore(ShopeeApplication.getInstance().dataStoreManager, userModule.getUserScopedKey("search_prefills"), migration));
    }
}
