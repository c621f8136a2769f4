package com.dalveren.app.data.store;

import javax.inject.Provider;

/**
 * Stateless singleton; every get call builds a new ChatDraftStore.
 */
public final class ChatDraftStoreFactory implements Provider<ChatDraftStore> {
  public static final ChatDraftStoreFactory INSTANCE = new ChatDraftStoreFactory();

  @Override
  public ChatDraftStore get() {
    return new ChatDraftStore();
  }
}
