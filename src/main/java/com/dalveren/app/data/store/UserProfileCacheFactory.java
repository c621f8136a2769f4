package com.dalveren.app.data.store;

import javax.inject.Provider;

/**
 * Builds the user component's UserProfileCache; it is given the user-scoped store's provider.
 */
public final class UserProfileCacheFactory implements Provider<UserProfileCache> {
  public final Provider<UserScopeStore> userScopeStoreProvider;

  public UserProfileCacheFactory(Provider<UserScopeStore> userScopeStoreProvider) {
    this.userScopeStoreProvider = userScopeStoreProvider;
  }

  @Override
  public UserProfileCache get() {
    return new UserProfileCache();
  }
}
