package com.dalveren.app.appuser;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.bizchat.BizChatBadgeStore;
import com.dalveren.app.util.datastore.DataStore;
import com.dalveren.app.util.datastore.DataStoreFactory;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Business chat badge store, kept per user: for user 123 the data store is named
 * biz_chat_badge_123, and the injected migration runs on creation.
 */
public final class BizChatBadgeStoreFactory implements Provider {

  public final UserModule module;

  public final Provider<DataStore> datastoreProvider;

  public BizChatBadgeStoreFactory(UserModule module, Provider<DataStore> datastoreProvider) {
    this.module = module;
    this.datastoreProvider = datastoreProvider;
  }

  @Override
  public Object get() {
    UserModule userModule = this.module;
    DataStore migration = this.datastoreProvider.get();
    Objects.requireNonNull(userModule);
    return new BizChatBadgeStore(DataStoreFactory.createMigratedDataStore(ShopeeApplication.getInstance().dataStoreManager, userModule.getUserScopedKey("biz_chat_badge"), migration));
  }
}
