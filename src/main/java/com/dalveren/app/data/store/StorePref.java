package com.dalveren.app.data.store;

import android.content.SharedPreferences;

/**
 * One value of a store's shared preferences: a String, Long, Integer or Boolean under a key,
 * read back as the default until set.
 */
public class StorePref<T> {
    private final SharedPreferences prefs;
    private final String key;
    private final T defaultValue;

    public StorePref(SharedPreferences prefs, String key, T defaultValue) {
        this.prefs = prefs;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    @SuppressWarnings("unchecked")
    public T get() {
        if (!prefs.contains(key)) {
            return defaultValue;
        }
        if (defaultValue instanceof Long) {
            return (T) Long.valueOf(prefs.getLong(key, 0L));
        }
        if (defaultValue instanceof Integer) {
            return (T) Integer.valueOf(prefs.getInt(key, 0));
        }
        if (defaultValue instanceof Boolean) {
            return (T) Boolean.valueOf(prefs.getBoolean(key, false));
        }
        return (T) prefs.getString(key, (String) defaultValue);
    }

    public void set(T value) {
        SharedPreferences.Editor editor = prefs.edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    public void save(T value) {
        set(value);
    }
}
