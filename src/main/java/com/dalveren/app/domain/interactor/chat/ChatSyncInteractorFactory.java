/*
 * Builds a PushMessageFetcher from a ChatApi provider and a PushMessageToFetchStore provider,
 * reading both on every get() call and returning a new fetcher each time, typed as Object.
 */
package com.dalveren.app.domain.interactor.chat;

import javax.inject.Provider;

public final class ChatSyncInteractorFactory implements Provider {
  public final javax.inject.Provider<com.dalveren.app.network.http.api.ChatApi> apiProvider;

  public final javax.inject.Provider<com.dalveren.app.data.store.PushMessageToFetchStore>
      storeProvider;

  public ChatSyncInteractorFactory(
      javax.inject.Provider<com.dalveren.app.network.http.api.ChatApi> apiProvider,
      javax.inject.Provider<com.dalveren.app.data.store.PushMessageToFetchStore> storeProvider) {
    this.apiProvider = apiProvider;
    this.storeProvider = storeProvider;
  }

  /**
   * Passes the API first and the store second, matching the fetcher's constructor.
   */
  @Override
  public Object get() {
    return new PushMessageFetcher(apiProvider.get(), storeProvider.get());
  }
}
