/*
 * Builds a new SearchKeywordsStore on every get(), over a data store that
 * DataStoreFactory.createMigratedDataStore opens under a per-user key in the application's data
 * store manager, migrating from the injected DataStore.
 */
package com.dalveren.app.appuser;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.SearchKeywordsStore;
import com.dalveren.app.util.datastore.DataStoreFactory;
import com.dalveren.app.util.datastore.DataStore;

import java.util.Objects;

import javax.inject.Provider;

public final class SearchKeywordsStoreProvider implements Provider {

    public final UserModule module;
    public final Provider<DataStore> datastoreProvider;

    public SearchKeywordsStoreProvider(UserModule userModule, Provider<DataStore> provider) {
        this.module = userModule;
        this.datastoreProvider = provider;
    }

    @Override
    public Object get() {
        UserModule userModule = this.module;
        // Fetched before the module check, so a null module still triggers one upstream get().
        DataStore migration = this.datastoreProvider.get();
        Objects.requireNonNull(userModule);
        // A user id of 42 gives "search_keyword_42".
        return new SearchKeywordsStore(DataStoreFactory.createMigratedDataStore(ShopeeApplication.getInstance().dataStoreManager, userModule.getUserScopedKey("search_keyword"), migration));
    }
}
