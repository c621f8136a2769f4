/*
 * Provider that creates a new RnImageStore on each get call, reachable through INSTANCE.
 */
package com.dalveren.app.data.store;

import javax.inject.Provider;

public final class RnImageStoreProvider implements Provider {
  public static final RnImageStoreProvider INSTANCE = new RnImageStoreProvider();

  @Override
  public final Object get() {
    return new RnImageStore();
  }
}
