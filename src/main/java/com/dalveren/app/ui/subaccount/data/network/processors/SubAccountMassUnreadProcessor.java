package com.dalveren.app.ui.subaccount.data.network.processors;

import com.dalveren.app.ui.subaccount.data.store.UnreadConvStore;

/**
 * Processes a sub-account's mass mark-unread.
 * Only what the user graph hands it is here; the tree holds none of its packet handling yet.
 */
public class SubAccountMassUnreadProcessor {
    public final UnreadConvStore unreadConvStore;

    public SubAccountMassUnreadProcessor(UnreadConvStore unreadConvStore) {
        this.unreadConvStore = unreadConvStore;
    }
}
