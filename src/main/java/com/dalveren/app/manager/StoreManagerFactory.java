/*
 * Provider that builds a new LivestreamStatusResyncManager on each get() call, pulling user info,
 * chat API, session-user map and event bus from their providers during that call.
 */
package com.dalveren.app.manager;

import com.dalveren.app.data.store.SessionUserMap;
import com.dalveren.app.network.http.api.ChatApi;
import com.dalveren.app.util.EventBus;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

import javax.inject.Provider;

public final class StoreManagerFactory implements Provider {
    public final Provider<ChatApi> apiProvider;
    /**
     * Despite its name, this supplies the EventBus, which is passed last to the manager.
     */
    public final Provider<EventBus> settingsProvider;
    public final Provider<SessionUserMap> storeProvider;
    public final Provider<UserInfo> userInfoProvider;

    public StoreManagerFactory(Provider<UserInfo> userInfoProvider, Provider<ChatApi> apiProvider, Provider<SessionUserMap> storeProvider, Provider<EventBus> settingsProvider) {
        this.userInfoProvider = userInfoProvider;
        this.apiProvider = apiProvider;
        this.storeProvider = storeProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public Object get() {
        return new LivestreamStatusResyncManager(this.userInfoProvider.get(), this.apiProvider.get(), this.storeProvider.get(), this.settingsProvider.get());
    }
}
