package com.dalveren.app.util.datastore;

import com.dalveren.core.datastore.DataStoreValue;

/**
 * A measured value (a double) kept under one key; reads defaultValue until first set.
 */
public class BenchmarkRecord {
    public final com.dalveren.core.datastore.DataStore store;
    public final String key;
    public final double defaultValue;

    public BenchmarkRecord(com.dalveren.core.datastore.DataStore store, String key, double defaultValue) {
        this.store = store;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public double get() {
        return store.getDouble(key, defaultValue);
    }

    public void set(double value) {
        store.put(key, new DataStoreValue<>(value));
    }
}
