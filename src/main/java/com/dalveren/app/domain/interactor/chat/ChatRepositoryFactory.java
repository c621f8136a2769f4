/*
 * Builds a GetItemBatchLegacyInteractor from five injected providers: an EventBus, a
 * ChatPacketApi, an ItemDetailStore, a ModelStore and an IdListStore2. Each get() call reads every
 * provider once and hands the values to the constructor in that order, so changing the
 * constructor's parameters means changing that call.
 */
package com.dalveren.app.domain.interactor.chat;

import javax.inject.Provider;

public final class ChatRepositoryFactory implements Provider {
  public final javax.inject.Provider<com.dalveren.app.util.EventBus> sessionProvider;

  public final javax.inject.Provider<com.dalveren.app.network.http.api.ChatPacketApi> chatApiProvider;

  public final javax.inject.Provider<com.dalveren.app.data.store.ItemDetailStore> messageStoreProvider;

  /**
   * Holds a ModelStore provider; its value is passed as the fourth constructor argument.
   */
  public final javax.inject.Provider<com.dalveren.app.data.store.ModelStore> draftStoreProvider;

  public final javax.inject.Provider<com.dalveren.app.data.store.IdListStore2> userStoreProvider;

  public ChatRepositoryFactory(
      javax.inject.Provider<com.dalveren.app.util.EventBus> sessionProvider,
      javax.inject.Provider<com.dalveren.app.network.http.api.ChatPacketApi> chatApiProvider,
      javax.inject.Provider<com.dalveren.app.data.store.ItemDetailStore> messageStoreProvider,
      javax.inject.Provider<com.dalveren.app.data.store.ModelStore> draftStoreProvider,
      javax.inject.Provider<com.dalveren.app.data.store.IdListStore2> userStoreProvider) {
    this.sessionProvider = sessionProvider;
    this.chatApiProvider = chatApiProvider;
    this.messageStoreProvider = messageStoreProvider;
    this.draftStoreProvider = draftStoreProvider;
    this.userStoreProvider = userStoreProvider;
  }

  /**
   * Implements raw Provider, so the interactor comes back as Object, and a new one is built on
   * every call.
   */
  @Override
  public Object get() {
    return new GetItemBatchLegacyInteractor(
        sessionProvider.get(),
        chatApiProvider.get(),
        messageStoreProvider.get(),
        draftStoreProvider.get(),
        userStoreProvider.get());
  }
}
