/*
 * Builds a ChatBadgeCountProvider from providers of a ChatBadgeStore, a ChatSettingsStore and the
 * UserInfo. Every get() call reads all three providers and returns a new instance, typed as Object
 * because the raw Provider interface is implemented.
 */
package com.dalveren.app.domain.interactor.chat.helper;

import javax.inject.Provider;

public final class ChatBadgeHelperFactory implements Provider {
  public final javax.inject.Provider<com.dalveren.app.data.store.ChatBadgeStore> badgeStoreProvider;

  /**
   * Supplies the ChatSettingsStore, passed second to the constructor.
   */
  public final javax.inject.Provider<com.dalveren.app.data.store.ChatSettingsStore> chatStoreProvider;

  public final javax.inject.Provider<com.dalveren.plugins.accountfacade.data.model.UserInfo> userInfoProvider;

  public ChatBadgeHelperFactory(
      javax.inject.Provider<com.dalveren.app.data.store.ChatBadgeStore> badgeStoreProvider,
      javax.inject.Provider<com.dalveren.app.data.store.ChatSettingsStore> chatStoreProvider,
      javax.inject.Provider<com.dalveren.plugins.accountfacade.data.model.UserInfo> userInfoProvider) {
    this.badgeStoreProvider = badgeStoreProvider;
    this.chatStoreProvider = chatStoreProvider;
    this.userInfoProvider = userInfoProvider;
  }

  @Override
  public Object get() {
    return new ChatBadgeCountProvider(
        badgeStoreProvider.get(), chatStoreProvider.get(), userInfoProvider.get());
  }
}
