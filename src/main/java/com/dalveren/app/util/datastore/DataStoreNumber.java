package com.dalveren.app.util.datastore;

import com.dalveren.core.datastore.DataStoreValue;

/**
 * A long kept under one key; reads defaultValue until first set.
 */
public class DataStoreNumber {
    public final com.dalveren.core.datastore.DataStore store;
    public final String key;
    public final long defaultValue;

    public DataStoreNumber(com.dalveren.core.datastore.DataStore store, String key, long defaultValue) {
        this.store = store;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public long get() {
        return store.getLong(key, defaultValue);
    }

    public void set(long value) {
        store.put(key, new DataStoreValue<>(value));
    }
}
