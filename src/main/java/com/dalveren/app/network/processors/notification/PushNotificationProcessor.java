package com.dalveren.app.network.processors.notification;

import com.dalveren.app.data.store.DataStore;
import com.dalveren.app.util.UiEventBus;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

/**
 * Processes push notifications.
 * Only the dependencies that the user graph builds for it are here; the tree holds none of its
 * handling yet.
 */
public class PushNotificationProcessor {
    /**
     * The UI event bus, the user and the login data store.
     */
    public static class Handler {
        public final UiEventBus uiEventBus;
        public final UserInfo userInfo;
        public final DataStore dataStore;

        public Handler(UiEventBus uiEventBus, UserInfo userInfo, DataStore dataStore) {
            this.uiEventBus = uiEventBus;
            this.userInfo = userInfo;
            this.dataStore = dataStore;
        }
    }
}
