/*
 * Injection provider whose get() builds a new ModelStore on each call.
 */
package com.dalveren.app.data.store;

import javax.inject.Provider;

public final class ModelStoreProvider implements Provider {
  public static final ModelStoreProvider instance = new ModelStoreProvider();

  @Override
  public Object get() {
    return new ModelStore();
  }
}
