/*
 * Wraps one SharedPreferences key that holds a Gson-encoded value of type T. set serializes the
 * value with the type token, get deserializes it and falls back to defaultValue, and clear removes
 * the key.
 */
package com.dalveren.app.util;

import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;
import com.dalveren.app.web.WebRegister;

public class SharedPrefValue<T> {
    public final SharedPreferences prefs;
    public final String key;
    /**
     * defaultValue is JSON text, not a T; get parses it with the same type token.
     */
    public final String defaultValue;
    public final TypeToken<T> typeToken;

    public SharedPrefValue(SharedPreferences prefs, String key, String defaultValue, TypeToken<T> typeToken) {
        this.prefs = prefs;
        this.key = key;
        this.defaultValue = defaultValue;
        this.typeToken = typeToken;
    }

    public void clear() {
        prefs.edit().remove(key).apply();
    }

    public T get() {
        try {
            return WebRegister.GSON.fromJson(prefs.getString(key, defaultValue), typeToken.getType());
        } catch (Exception e) {
            // Seems like the stored value in the shared preference failed to parse, replace it with default
            prefs.edit().putString(key, defaultValue).apply();

            // If defaultValue itself fails to parse, this second fromJson sits outside the try, so
            // its exception leaves get.
            return WebRegister.GSON.fromJson(defaultValue, typeToken.getType());
        }
    }

    public void set(T val) {
        prefs.edit().putString(key, WebRegister.GSON.toJson(val, typeToken.getType())).apply();
    }
}
