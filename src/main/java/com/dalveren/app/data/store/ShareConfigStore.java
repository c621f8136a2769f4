package com.dalveren.app.data.store;

import com.dalveren.app.util.datastore.DataStore;

/**
 * The share panel's configuration, kept in the "share_config" key-value store, with the device
 * configuration it was made for.
 */
public class ShareConfigStore extends DataStore {
    public final Object deviceConfig;

    public ShareConfigStore(com.dalveren.core.datastore.DataStore dataStore, Object deviceConfig) {
        super(dataStore);
        this.deviceConfig = deviceConfig;
    }
}
