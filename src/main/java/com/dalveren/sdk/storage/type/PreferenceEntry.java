package com.dalveren.sdk.storage.type;

import android.content.SharedPreferences;

import com.dalveren.sdk.util.GsonUtil;

import java.lang.reflect.Type;

/**
 * One value kept as JSON under one key of a SharedPreferences file. The last value read or written
 * is cached in cachedValue; clearing that and removing the key resets the entry.
 */
public class PreferenceEntry<T> {
    public final SharedPreferences preferences;
    public final String key;
    public final Type type;
    public T cachedValue;

    public PreferenceEntry(SharedPreferences preferences, String key, Type type) {
        this.preferences = preferences;
        this.key = key;
        this.type = type;
    }

    /** The stored value, or null when nothing (or unreadable JSON) is stored. */
    public T get() {
        if (cachedValue == null) {
            String json = preferences.getString(key, null);
            if (json != null) {
                try {
                    cachedValue = GsonUtil.GSON.fromJson(json, type);
                } catch (RuntimeException e) {
                    cachedValue = null;
                }
            }
        }
        return cachedValue;
    }

    public void set(T value) {
        cachedValue = value;
        if (value == null) {
            preferences.edit().remove(key).apply();
        } else {
            preferences.edit().putString(key, GsonUtil.GSON.toJson(value, type)).apply();
        }
    }
}
