package com.dalveren.app.network.processors.chat;

import com.dalveren.app.data.store.ChatBadgeStore;
import com.dalveren.app.data.store.ChatMessageStore;
import com.dalveren.app.domain.interactor.chat.ChatBadgeUpdateInteractor;
import com.dalveren.app.domain.interactor.newi.ProfileSyncInteractor;
import com.dalveren.app.manager.ChatBadgeResyncManager;
import com.dalveren.app.util.EventBus;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

/** The chat message processor, of which the user graph builds the handler (chatProcessor2()). */
public class ChatMessageProcessor {

    /**
     * What the chat message handler works with: the bus, the chat and message stores, the badge
     * store and its resync, the profile sync, the user and the badge update. No caller reads a
     * member of it yet.
     */
    public static class Handler {
        public final EventBus eventBus;
        public final ChatMessageStore chatStore;
        public final ChatMessageStore chatMessageStore;
        public final ChatBadgeStore chatBadgeStore;
        public final ChatBadgeResyncManager chatBadgeResyncManager;
        public final ProfileSyncInteractor profileSyncInteractor;
        public final UserInfo userInfo;
        public final ChatBadgeUpdateInteractor chatBadgeUpdateInteractor;

        public Handler(EventBus eventBus, ChatMessageStore chatStore, ChatMessageStore chatMessageStore,
                       ChatBadgeStore chatBadgeStore, ChatBadgeResyncManager chatBadgeResyncManager,
                       ProfileSyncInteractor profileSyncInteractor, UserInfo userInfo,
                       ChatBadgeUpdateInteractor chatBadgeUpdateInteractor) {
            this.eventBus = eventBus;
            this.chatStore = chatStore;
            this.chatMessageStore = chatMessageStore;
            this.chatBadgeStore = chatBadgeStore;
            this.chatBadgeResyncManager = chatBadgeResyncManager;
            this.profileSyncInteractor = profileSyncInteractor;
            this.userInfo = userInfo;
            this.chatBadgeUpdateInteractor = chatBadgeUpdateInteractor;
        }
    }
}
