package com.dalveren.app.network.processors.chatbadge;

import com.dalveren.app.data.store.ChatBadgeStore;
import com.dalveren.app.util.EventBus;

/**
 * Processes chat badge updates.
 * Only what the user graph hands it is here; the tree holds none of its packet handling yet.
 */
public class ChatBadgeProcessor {
    public final EventBus eventBus;
    public final ChatBadgeStore chatBadgeStore;

    public ChatBadgeProcessor(EventBus eventBus, ChatBadgeStore chatBadgeStore) {
        this.eventBus = eventBus;
        this.chatBadgeStore = chatBadgeStore;
    }
}
