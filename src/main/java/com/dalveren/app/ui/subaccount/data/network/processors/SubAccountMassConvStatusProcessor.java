package com.dalveren.app.ui.subaccount.data.network.processors;

import com.dalveren.app.ui.subaccount.data.store.ConversationInfoStore;
import com.dalveren.app.ui.subaccount.data.store.UnreadConvStore;

/**
 * Processes a sub-account's mass conversation status change over the conversation info and unread
 * conversation stores (the user graph builds one per call, createSubAccountMassConvStatusProcessor).
 * Only what the user graph hands it is here; the tree holds none of its packet handling yet.
 */
public class SubAccountMassConvStatusProcessor {
    public final ConversationInfoStore conversationInfoStore;
    public final UnreadConvStore unreadConvStore;

    public SubAccountMassConvStatusProcessor(ConversationInfoStore conversationInfoStore, UnreadConvStore unreadConvStore) {
        this.conversationInfoStore = conversationInfoStore;
        this.unreadConvStore = unreadConvStore;
    }
}
