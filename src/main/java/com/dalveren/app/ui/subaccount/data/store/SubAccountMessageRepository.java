package com.dalveren.app.ui.subaccount.data.store;

/**
 * The sub-account store and the sub-account message store that a sub-account message job reads
 * together (one new repository per job, see ReactComponentImpl.injectSubAccountMessageJob).
 */
public class SubAccountMessageRepository {
    public final SubAccountStore subAccountStore;
    public final SubAccountMessageStore messageStore;

    public SubAccountMessageRepository(SubAccountStore subAccountStore, SubAccountMessageStore messageStore) {
        this.subAccountStore = subAccountStore;
        this.messageStore = messageStore;
    }
}
