/*
 * Injection provider that builds a new ActionUnreadStore on each get(), handing it the CartStore
 * the wrapped provider returns at that moment.
 */
package com.dalveren.app.data.store;

import javax.inject.Provider;

public final class ActionUnreadStoreProvider implements Provider {
  public final Provider<CartStore> innerProvider;

  public ActionUnreadStoreProvider(Provider<CartStore> innerProvider) {
    this.innerProvider = innerProvider;
  }

  @Override
  public Object get() {
    return new ActionUnreadStore(
        this.innerProvider.get());
  }
}
