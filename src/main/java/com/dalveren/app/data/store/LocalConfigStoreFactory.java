package com.dalveren.app.data.store;

import javax.inject.Provider;

/**
 * Stateless singleton; every get call builds a new LocalConfigStore.
 */
public final class LocalConfigStoreFactory implements Provider<LocalConfigStore> {
  public static final LocalConfigStoreFactory INSTANCE = new LocalConfigStoreFactory();

  @Override
  public LocalConfigStore get() {
    return new LocalConfigStore();
  }
}
