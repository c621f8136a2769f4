/*
 * Injection provider whose get() builds a new ActionContentStore on each call.
 */
package com.dalveren.app.data.store;

import javax.inject.Provider;

public final class ActionContentStoreProvider implements Provider {
  public static final ActionContentStoreProvider instance = new ActionContentStoreProvider();

  @Override
  public Object get() {
    return new ActionContentStore();
  }
}
