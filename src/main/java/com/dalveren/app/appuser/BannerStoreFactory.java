package com.dalveren.app.appuser;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.BannerStore;
import com.dalveren.app.util.datastore.DataStore;
import com.dalveren.app.util.datastore.DataStoreFactory;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Banner store, kept per user: for user 123 the data store is named banner_store_123, and the
 * injected migration runs on creation.
 */
public final class BannerStoreFactory implements Provider {

  public final UserModule module;

  public final Provider<DataStore> datastoreProvider;

  public BannerStoreFactory(UserModule module, Provider<DataStore> datastoreProvider) {
    this.module = module;
    this.datastoreProvider = datastoreProvider;
  }

  @Override
  public Object get() {
    UserModule userModule = this.module;
    DataStore migration = this.datastoreProvider.get();
    Objects.requireNonNull(userModule);
    return new BannerStore(DataStoreFactory.createMigratedDataStore(ShopeeApplication.getInstance().dataStoreManager, userModule.getUserScopedKey("banner_store"), migration));
  }
}
