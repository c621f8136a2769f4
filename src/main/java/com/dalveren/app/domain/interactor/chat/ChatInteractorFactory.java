/*
 * Builds a ChatBadgeUpdateInteractor from four injected providers: a ChatBadgeCountProvider, the
 * UserInfo, a ChatUnreadCounter and an EventBus. Each get() call reads all four providers at that
 * moment, in the order of the constructor's parameters, and returns a fresh interactor.
 */
package com.dalveren.app.domain.interactor.chat;

import javax.inject.Provider;

public final class ChatInteractorFactory implements Provider {
  /**
   * Supplies the ChatBadgeCountProvider that goes first into the interactor's constructor.
   */
  public final javax.inject.Provider<com.dalveren.app.domain.interactor.chat.helper.ChatBadgeCountProvider>
      chatHelperProvider;

  public final javax.inject.Provider<com.dalveren.plugins.accountfacade.data.model.UserInfo>
      userInfoProvider;

  public final javax.inject.Provider<com.dalveren.app.data.ChatUnreadCounter> repositoryProvider;

  public final javax.inject.Provider<com.dalveren.app.util.EventBus> sessionProvider;

  public ChatInteractorFactory(
      javax.inject.Provider<com.dalveren.app.domain.interactor.chat.helper.ChatBadgeCountProvider> chatHelperProvider,
      javax.inject.Provider<com.dalveren.plugins.accountfacade.data.model.UserInfo> userInfoProvider,
      javax.inject.Provider<com.dalveren.app.data.ChatUnreadCounter> repositoryProvider,
      javax.inject.Provider<com.dalveren.app.util.EventBus> sessionProvider) {
    this.chatHelperProvider = chatHelperProvider;
    this.userInfoProvider = userInfoProvider;
    this.repositoryProvider = repositoryProvider;
    this.sessionProvider = sessionProvider;
  }

  /**
   * Returns Object because the raw Provider type is implemented, so callers cast the result.
   */
  @Override
  public Object get() {
    return new ChatBadgeUpdateInteractor(
        chatHelperProvider.get(),
        userInfoProvider.get(),
        repositoryProvider.get(),
        sessionProvider.get());
  }
}
