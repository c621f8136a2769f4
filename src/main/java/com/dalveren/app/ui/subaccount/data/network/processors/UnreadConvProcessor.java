package com.dalveren.app.ui.subaccount.data.network.processors;

import com.dalveren.app.ui.subaccount.data.store.UnreadConvStore;

/**
 * Processes the sub-account's unread conversations.
 * Only what the user graph hands it is here; the tree holds none of its packet handling yet.
 */
public class UnreadConvProcessor {
    public final UnreadConvStore unreadConvStore;

    public UnreadConvProcessor(UnreadConvStore unreadConvStore) {
        this.unreadConvStore = unreadConvStore;
    }
}
