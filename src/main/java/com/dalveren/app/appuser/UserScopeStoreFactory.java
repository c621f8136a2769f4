package com.dalveren.app.appuser;

import com.dalveren.app.data.store.UserScopeStore;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provides the user's UserScopeStore, one per user component.
 */
public final class UserScopeStoreFactory implements Provider {

  public final UserModule module;

  public UserScopeStoreFactory(UserModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    Objects.requireNonNull(this.module);
    return new UserScopeStore();
  }
}
