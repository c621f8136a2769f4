package com.dalveren.app.network.processors;

import com.dalveren.app.data.store.DataStore;
import com.dalveren.app.data.store.UserLoginStore;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

/**
 * Processes the login info.
 * Only the dependencies that the user graph builds for it are here; the tree holds none of its
 * handling yet.
 */
public class LoginInfoProcessor {
    /**
     * The login data store, the user and the login store.
     */
    public static class Dependencies {
        public final DataStore dataStore;
        public final UserInfo userInfo;
        public final UserLoginStore userLoginStore;

        public Dependencies(DataStore dataStore, UserInfo userInfo, UserLoginStore userLoginStore) {
            this.dataStore = dataStore;
            this.userInfo = userInfo;
            this.userLoginStore = userLoginStore;
        }
    }
}
