/*
 * Hands out UnRepliedChatStore objects through the javax.inject Provider contract.
 */
package com.dalveren.app.data.store;

import javax.inject.Provider;

public final class UnRepliedChatStoreProvider implements Provider {
  public static final UnRepliedChatStoreProvider instance = new UnRepliedChatStoreProvider();

  @Override
  public Object get() {
    // Each call builds a new store, so callers never share one.
    return new UnRepliedChatStore();
  }
}
