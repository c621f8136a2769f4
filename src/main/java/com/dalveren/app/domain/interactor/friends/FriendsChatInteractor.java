package com.dalveren.app.domain.interactor.friends;

import com.dalveren.app.domain.interactor.chat.helper.ChatBadgeCountProvider;
import com.dalveren.app.util.EventBus;

/**
 * Interactor of the friends' chats, over the chat badge counts.
 * Only what the user graph builds it with is here; the tree holds none of its work yet.
 */
public class FriendsChatInteractor {
    public final ChatBadgeCountProvider chatBadgeCountProvider;
    public final EventBus eventBus;

    public FriendsChatInteractor(ChatBadgeCountProvider chatBadgeCountProvider, EventBus eventBus) {
        this.chatBadgeCountProvider = chatBadgeCountProvider;
        this.eventBus = eventBus;
    }
}
