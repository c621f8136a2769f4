package com.dalveren.app.appuser;

import com.dalveren.app.data.store.ChatCacheStore;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provides the user's ChatCacheStore, one per user component.
 */
public final class ChatCacheStoreFactory implements Provider {

  public final UserModule module;

  public ChatCacheStoreFactory(UserModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    Objects.requireNonNull(this.module);
    return new ChatCacheStore();
  }
}
