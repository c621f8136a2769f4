package com.dalveren.app.util.datastore;

import com.dalveren.core.datastore.DataStoreValue;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * One value kept as JSON under one key; reads parse the stored JSON, or defaultJson when nothing
 * is stored (so each read gives a fresh object).
 */
public class DataStore2<T> {
    static final Gson GSON = new Gson();

    public final com.dalveren.core.datastore.DataStore store;
    public final String key;
    public final String defaultJson;
    public final TypeToken<?> typeToken;

    public DataStore2(com.dalveren.core.datastore.DataStore store, String key, String defaultJson, TypeToken<?> typeToken) {
        this.store = store;
        this.key = key;
        this.defaultJson = defaultJson;
        this.typeToken = typeToken;
    }

    public T get() {
        String json = store.getString(key, defaultJson);
        T value = null;
        try {
            value = GSON.fromJson(json, typeToken.getType());
        } catch (RuntimeException ignored) {
            // an unreadable value reads as the default
        }
        return value != null ? value : GSON.<T>fromJson(defaultJson, typeToken.getType());
    }

    public void set(T value) {
        store.put(key, new DataStoreValue<>(GSON.toJson(value, typeToken.getType())));
    }

    public void save(T value) {
        set(value);
    }

    public void clear() {
        store.remove(key);
    }
}
