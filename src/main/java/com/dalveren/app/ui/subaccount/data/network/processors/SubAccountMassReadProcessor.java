package com.dalveren.app.ui.subaccount.data.network.processors;

import com.dalveren.app.ui.subaccount.data.store.ConversationStore;

/**
 * Processes a sub-account's mass mark-read over the sub-account's conversation store.
 * Only what the user graph hands it is here; the tree holds none of its packet handling yet.
 */
public class SubAccountMassReadProcessor {
    public final ConversationStore conversationStore;

    public SubAccountMassReadProcessor(ConversationStore conversationStore) {
        this.conversationStore = conversationStore;
    }
}
