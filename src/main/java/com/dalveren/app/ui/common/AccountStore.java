package com.dalveren.app.ui.common;

import com.dalveren.app.data.store.DataStore;

/**
 * The signed-in account's store as the customer screens get it: the user's DataStore, which their
 * component wraps anew for each screen.
 */
public class AccountStore {

    public final DataStore dataStore;

    public AccountStore(DataStore dataStore) {
        this.dataStore = dataStore;
    }
}
