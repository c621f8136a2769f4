package com.dalveren.app.data.store;

import javax.inject.Provider;

/**
 * Stateless singleton; every get call builds a new UserBadgeStore.
 */
public final class UserBadgeStoreFactory implements Provider<UserBadgeStore> {
  public static final UserBadgeStoreFactory INSTANCE = new UserBadgeStoreFactory();

  @Override
  public UserBadgeStore get() {
    return new UserBadgeStore();
  }
}
