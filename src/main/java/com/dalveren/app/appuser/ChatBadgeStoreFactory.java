package com.dalveren.app.appuser;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.ChatBadgeStore;
import com.dalveren.app.util.datastore.DataStore;
import com.dalveren.app.util.datastore.DataStoreFactory;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Chat badge store, kept per user: for user 123 the data store is named chat_badge_123, and
 * the injected migration runs on creation.
 */
public final class ChatBadgeStoreFactory implements Provider {

  public final UserModule module;

  public final Provider<UserInfo> userInfoProvider;

  public final Provider<DataStore> datastoreProvider;

  public ChatBadgeStoreFactory(UserModule module, Provider<UserInfo> userInfoProvider, Provider<DataStore> datastoreProvider) {
    this.module = module;
    this.userInfoProvider = userInfoProvider;
    this.datastoreProvider = datastoreProvider;
  }

  @Override
  public Object get() {
    UserModule userModule = this.module;
    DataStore migration = this.datastoreProvider.get();
    Objects.requireNonNull(userModule);
    return new ChatBadgeStore(DataStoreFactory.createMigratedDataStore(ShopeeApplication.getInstance().dataStoreManager, "chat_badge_" + this.userInfoProvider.get().getUserId(), migration));
  }
}
