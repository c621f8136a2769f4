package com.dalveren.app.util.datastore;

import com.dalveren.core.datastore.DataStoreValue;

/**
 * A string kept under one key; reads defaultValue until first set.
 */
public class DataStoreHandle {
    public final com.dalveren.core.datastore.DataStore store;
    public final String key;
    public final String defaultValue;

    public DataStoreHandle(com.dalveren.core.datastore.DataStore store, String key, String defaultValue) {
        this.store = store;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public String get() {
        return store.getString(key, defaultValue);
    }

    public void set(String value) {
        store.put(key, new DataStoreValue<>(value));
    }
}
