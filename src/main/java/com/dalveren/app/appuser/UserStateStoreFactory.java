package com.dalveren.app.appuser;

import com.dalveren.app.data.store.SessionUserMap;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provides the user's SessionUserMap, one per user component.
 */
public final class UserStateStoreFactory implements Provider {

  public final UserModule module;

  public final Provider<com.dalveren.plugins.accountfacade.data.model.UserInfo> userInfoProvider;

  public UserStateStoreFactory(UserModule module, Provider<com.dalveren.plugins.accountfacade.data.model.UserInfo> userInfoProvider) {
    this.module = module;
    this.userInfoProvider = userInfoProvider;
  }

  @Override
  public Object get() {
    Objects.requireNonNull(this.module);
    return new SessionUserMap();
  }
}
