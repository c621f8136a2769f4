/*
 * Provider that returns a new RecContactStore on every get call, exposed as the shared INSTANCE.
 */
package com.dalveren.app.data.store;

import javax.inject.Provider;

public final class RecContactStoreProvider implements Provider {
  public static final RecContactStoreProvider INSTANCE = new RecContactStoreProvider();

  @Override
  public final Object get() {
    return new RecContactStore();
  }
}
