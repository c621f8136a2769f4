package com.dalveren.app.network.processors;

import com.dalveren.app.data.store.ChatSettingsStore;
import com.dalveren.app.data.store.DataStore;
import com.dalveren.app.data.store.UserLoginStore;
import com.dalveren.app.util.EventBus;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

/**
 * Processes the user's chat settings.
 * Only the dependencies that the user graph builds for it are here; the tree holds none of its
 * handling yet.
 */
public class ChatSettingProcessor {
    /**
     * The login data store, the event bus, the user, the chat settings and the login store.
     */
    public static class Dependencies {
        public final DataStore dataStore;
        public final EventBus eventBus;
        public final UserInfo userInfo;
        public final ChatSettingsStore chatSettingsStore;
        public final UserLoginStore userLoginStore;

        public Dependencies(DataStore dataStore, EventBus eventBus, UserInfo userInfo, ChatSettingsStore chatSettingsStore, UserLoginStore userLoginStore) {
            this.dataStore = dataStore;
            this.eventBus = eventBus;
            this.userInfo = userInfo;
            this.chatSettingsStore = chatSettingsStore;
            this.userLoginStore = userLoginStore;
        }
    }
}
