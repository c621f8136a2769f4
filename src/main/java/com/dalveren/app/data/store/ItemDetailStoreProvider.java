/*
 * Provider that returns a fresh ItemDetailStore on each get, so every call repeats both DAO
 * lookups.
 */
package com.dalveren.app.data.store;

import javax.inject.Provider;

public final class ItemDetailStoreProvider implements Provider {
  public static final ItemDetailStoreProvider INSTANCE = new ItemDetailStoreProvider();

  @Override
  public final Object get() {
    return new ItemDetailStore();
  }
}
