package com.dalveren.app.ui.subaccount.helper;

import com.dalveren.app.ui.subaccount.data.store.SubAccountStore;
import com.dalveren.app.ui.subaccount.data.store.SubAccountUserStore;

/**
 * The sub-account and sub-account user stores that a sub-account message job reads together (one
 * new helper per job, see ReactComponentImpl.injectSubAccountMessageJob).
 */
public class SubAccountHelper {
    public final SubAccountStore subAccountStore;
    public final SubAccountUserStore userStore;

    public SubAccountHelper(SubAccountStore subAccountStore, SubAccountUserStore userStore) {
        this.subAccountStore = subAccountStore;
        this.userStore = userStore;
    }
}
