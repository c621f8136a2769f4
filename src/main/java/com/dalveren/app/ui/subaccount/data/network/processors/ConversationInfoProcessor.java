package com.dalveren.app.ui.subaccount.data.network.processors;

import com.dalveren.app.ui.subaccount.data.store.ConversationInfoStore;
import com.dalveren.app.ui.subaccount.data.store.UnreadConvStore;

/**
 * Processes sub-account conversation info updates.
 * Only what the user graph hands it is here; the tree holds none of its packet handling yet.
 */
public class ConversationInfoProcessor {
    public final ConversationInfoStore conversationInfoStore;
    public final UnreadConvStore unreadConvStore;

    public ConversationInfoProcessor(ConversationInfoStore conversationInfoStore, UnreadConvStore unreadConvStore) {
        this.conversationInfoStore = conversationInfoStore;
        this.unreadConvStore = unreadConvStore;
    }
}
