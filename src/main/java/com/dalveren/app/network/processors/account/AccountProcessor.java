package com.dalveren.app.network.processors.account;

import com.dalveren.app.data.store.DataStore;
import com.dalveren.app.data.store.UserSessionStore;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

/**
 * Processes account updates of the user.
 * Only what the user graph hands it is here; the tree holds none of its packet handling yet.
 */
public class AccountProcessor {
    public final DataStore dataStore;
    public final UserInfo userInfo;
    public final UserSessionStore userSessionStore;

    public AccountProcessor(DataStore dataStore, UserInfo userInfo, UserSessionStore userSessionStore) {
        this.dataStore = dataStore;
        this.userInfo = userInfo;
        this.userSessionStore = userSessionStore;
    }
}
