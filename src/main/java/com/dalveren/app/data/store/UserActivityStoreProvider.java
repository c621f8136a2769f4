/*
 * Hands out UserActivityStore objects through the javax.inject Provider contract.
 */
package com.dalveren.app.data.store;

import javax.inject.Provider;

public final class UserActivityStoreProvider implements Provider {
  public static final UserActivityStoreProvider instance = new UserActivityStoreProvider();

  @Override
  public Object get() {
    // Each call builds a new store, so callers never share one.
    return new UserActivityStore();
  }
}
