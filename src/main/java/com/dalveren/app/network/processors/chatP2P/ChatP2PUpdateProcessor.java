package com.dalveren.app.network.processors.chatP2P;

import com.dalveren.app.data.store.ChatMessageStore;
import com.dalveren.app.data.store.ChatP2PStore;
import com.dalveren.app.data.store.TimestampStore;
import com.dalveren.app.util.EventBus;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

/**
 * Processes updates of person-to-person chats.
 * Only the dependencies that the user graph builds for it are here; the tree holds none of its
 * handling yet.
 */
public class ChatP2PUpdateProcessor {
    /**
     * The event bus, the timestamp, chat and message stores, the user and the feature toggles.
     */
    public static class Dependencies {
        public final EventBus eventBus;
        public final TimestampStore timestampStore;
        public final ChatP2PStore chatP2PStore;
        public final ChatMessageStore chatMessageStore;
        public final UserInfo userInfo;
        public final FeatureToggleManager featureToggleManager;

        public Dependencies(EventBus eventBus, TimestampStore timestampStore, ChatP2PStore chatP2PStore, ChatMessageStore chatMessageStore, UserInfo userInfo, FeatureToggleManager featureToggleManager) {
            this.eventBus = eventBus;
            this.timestampStore = timestampStore;
            this.chatP2PStore = chatP2PStore;
            this.chatMessageStore = chatMessageStore;
            this.userInfo = userInfo;
            this.featureToggleManager = featureToggleManager;
        }
    }
}
