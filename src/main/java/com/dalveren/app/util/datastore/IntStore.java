package com.dalveren.app.util.datastore;

import com.dalveren.core.datastore.DataStoreValue;

/**
 * An int kept under one key; reads defaultValue until first set.
 */
public class IntStore {
    public final com.dalveren.core.datastore.DataStore store;
    public final String key;
    public final int defaultValue;

    public IntStore(com.dalveren.core.datastore.DataStore store, String key, int defaultValue) {
        this.store = store;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public int get() {
        return store.getInt(key, defaultValue);
    }

    public void set(int value) {
        store.put(key, new DataStoreValue<>(value));
    }
}
