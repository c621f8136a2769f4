package com.dalveren.app.util.datastore;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * A list kept as JSON under one key; reads as empty until first set.
 */
public class DataStore3<T> extends DataStore2<List<T>> {
    public DataStore3(com.dalveren.core.datastore.DataStore store, String key, TypeToken<?> typeToken) {
        super(store, key, "[]", typeToken);
    }
}
