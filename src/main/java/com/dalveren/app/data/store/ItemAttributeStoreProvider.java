/*
 * Provider whose get builds and returns a new MessageChainStore on every call, shared through the
 * single INSTANCE.
 */
package com.dalveren.app.data.store;

import javax.inject.Provider;

public final class ItemAttributeStoreProvider implements Provider {
  public static final ItemAttributeStoreProvider INSTANCE = new ItemAttributeStoreProvider();

  @Override
  public final Object get() {
    return new MessageChainStore();
  }
}
