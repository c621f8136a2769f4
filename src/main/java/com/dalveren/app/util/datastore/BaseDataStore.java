package com.dalveren.app.util.datastore;

/**
 * A typed store over one key-value store (see {@link DataStore}).
 */
public class BaseDataStore extends DataStore {
    public BaseDataStore(com.dalveren.core.datastore.DataStore dataStore) {
        super(dataStore);
    }
}
