/*
 * Provider that builds a new ChatBadgeResyncManager on every get() call from six injected
 * providers. Each dependency is fetched from its provider during that call, so the manager gets
 * whatever each provider yields at that moment, not a value captured when the factory was built.
 */
package com.dalveren.app.manager;

import com.dalveren.app.data.store.ChatBadgeStore;
import com.dalveren.app.data.store.PChatStore;
import com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor;
import com.dalveren.app.network.http.api.ChatApi;
import com.dalveren.app.util.EventBus;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

import javax.inject.Provider;

public final class ChatManagerFactory implements Provider {
    public final Provider<ChatApi> apiProvider;
    public final Provider<ChatBadgeStore> chatBadgeStoreProvider;
    public final Provider<ChatBadgeUpdateInteractor> chatInteractorProvider;
    public final Provider<PChatStore> chatStoreProvider;
    /**
     * Despite its name, this supplies the EventBus, which is passed to the manager in fifth
     * position.
     */
    public final Provider<EventBus> settingsProvider;
    public final Provider<UserInfo> userInfoProvider;

    public ChatManagerFactory(Provider<UserInfo> userInfoProvider, Provider<ChatApi> apiProvider, Provider<ChatBadgeStore> chatBadgeStoreProvider, Provider<PChatStore> chatStoreProvider, Provider<EventBus> settingsProvider, Provider<ChatBadgeUpdateInteractor> chatInteractorProvider) {
        this.userInfoProvider = userInfoProvider;
        this.apiProvider = apiProvider;
        this.chatBadgeStoreProvider = chatBadgeStoreProvider;
        this.chatStoreProvider = chatStoreProvider;
        this.settingsProvider = settingsProvider;
        this.chatInteractorProvider = chatInteractorProvider;
    }

    @Override
    public Object get() {
        // The arguments go in this order: user info, chat API, badge store, chat store, event bus,
        // badge-update interactor. A fresh manager is returned on each call.
        return new ChatBadgeResyncManager(this.userInfoProvider.get(), this.apiProvider.get(), this.chatBadgeStoreProvider.get(), this.chatStoreProvider.get(), this.settingsProvider.get(), this.chatInteractorProvider.get());
    }
}
