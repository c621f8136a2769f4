/*
 * Builds a ChatbotMessageSender from an EventBus provider and a ChatMessageStore provider, reading
 * both on every get() call and returning a new sender each time as a plain Object.
 */
package com.dalveren.app.domain.interactor.chat;

import javax.inject.Provider;

public final class ChatStoreFactory implements Provider {
  public final javax.inject.Provider<com.dalveren.app.util.EventBus> sessionProvider;

  /**
   * Supplies the ChatMessageStore, the sender's second argument.
   */
  public final javax.inject.Provider<com.dalveren.app.data.store.ChatMessageStore> statusStoreProvider;

  public ChatStoreFactory(
      javax.inject.Provider<com.dalveren.app.util.EventBus> sessionProvider,
      javax.inject.Provider<com.dalveren.app.data.store.ChatMessageStore> statusStoreProvider) {
    this.sessionProvider = sessionProvider;
    this.statusStoreProvider = statusStoreProvider;
  }

  @Override
  public Object get() {
    return new ChatbotMessageSender(sessionProvider.get(), statusStoreProvider.get());
  }
}
