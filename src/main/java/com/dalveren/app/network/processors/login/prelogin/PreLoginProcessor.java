package com.dalveren.app.network.processors.login.prelogin;

import com.dalveren.app.data.store.LoginConfigStore;

/**
 * Processes the pre-login answer into the login config.
 * Only what the user graph hands it is here; the tree holds none of its packet handling yet.
 */
public class PreLoginProcessor {
    public final LoginConfigStore loginConfigStore;

    public PreLoginProcessor(LoginConfigStore loginConfigStore) {
        this.loginConfigStore = loginConfigStore;
    }
}
