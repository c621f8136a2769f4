package com.dalveren.app.data.store;

import javax.inject.Provider;

/**
 * Stateless singleton; every get call builds a new UnreadCountStore.
 */
public final class UnreadCountStoreFactory implements Provider<UnreadCountStore> {
  public static final UnreadCountStoreFactory INSTANCE = new UnreadCountStoreFactory();

  @Override
  public UnreadCountStore get() {
    return new UnreadCountStore();
  }
}
