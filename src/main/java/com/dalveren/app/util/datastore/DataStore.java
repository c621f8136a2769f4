package com.dalveren.app.util.datastore;

/**
 * Base of the app's typed stores: holds the key-value store that their fields read and write.
 */
public class DataStore {
    public final com.dalveren.core.datastore.DataStore mDataStore;

    public DataStore(com.dalveren.core.datastore.DataStore dataStore) {
        this.mDataStore = dataStore;
    }
}
