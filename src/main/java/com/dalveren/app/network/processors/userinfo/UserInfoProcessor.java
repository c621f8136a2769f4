package com.dalveren.app.network.processors.userinfo;

import com.dalveren.app.data.store.DataStore;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

/**
 * Processes user info updates.
 * Only what the user graph hands it is here; the tree holds none of its packet handling yet.
 */
public class UserInfoProcessor {
    public final DataStore dataStore;
    public final UserInfo userInfo;

    public UserInfoProcessor(DataStore dataStore, UserInfo userInfo) {
        this.dataStore = dataStore;
        this.userInfo = userInfo;
    }
}
