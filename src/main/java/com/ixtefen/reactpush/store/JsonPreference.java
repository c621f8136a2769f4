/*
 * Persists one object as plain JSON under a preference key, with a lock-guarded in-memory copy so
 * repeated reads skip parsing. save caches a copy of the input and writes that copy's JSON. get
 * parses the stored string, or the default when the key is absent, only while the cache is empty,
 * and returns a copy each time. When reading fails, the default string is written back to the key.
 */
package com.ixtefen.reactpush.store;

import android.content.SharedPreferences;

import com.ixtefen.reactpush.PixelDensity;
import com.ixtefen.reactpush.data.Copyable;
import com.google.gson.reflect.TypeToken;

public class JsonPreference<T extends Copyable<T>> implements ManifestListener<T> {
    public final SharedPreferences preferences;
    public final String key;
    public final String defaultValue;
    public final TypeToken<T> typeToken;
    /**
     * Null means "not loaded yet", so get parses the stored value again whenever it is null.
     */
    public T cachedValue;
    public final Object lock = new Object();


    public JsonPreference(SharedPreferences preferences, String key, String defaultValue, TypeToken<T> typeToken) {
        this.preferences = preferences;
        this.key = key;
        this.defaultValue = defaultValue;
        this.typeToken = typeToken;
    }

    @Override
    public void save(T data) {
        try {
            synchronized (lock) {
                this.cachedValue = data == null ? null : data.createCopy();
            }
            // Serialises the cached copy rather than data, so the stored JSON matches what later
            // gets return.
            preferences.edit().putString(key, PixelDensity.gson.toJson(this.cachedValue, typeToken.getType())).apply();
            PixelDensity.errorLogger.info("JsonPreference set data to sp: " + key);
        } catch (OutOfMemoryError ex) {
            PixelDensity.errorLogger.onError(ex);
            // 内存不足时回退为默认值
            preferences.edit().putString(key, defaultValue).apply();
        }
    }

    @Override
    public T get() {
        try {
            synchronized (lock) {
                if (this.cachedValue == null) {
                    this.cachedValue = PixelDensity.gson.fromJson(preferences.getString(key, defaultValue), typeToken.getType());
                    PixelDensity.errorLogger.info("JsonPreference get data from sp: " + key);
                }
            }
            // Returning a copy keeps callers from changing the cached object.
            T result = this.cachedValue;
            return result == null ? null : result.createCopy();
        } catch (Exception ex) {
            PixelDensity.errorLogger.onError(ex);
            // Replaces the unreadable value with the default string so the next get parses that
            // instead; the cache stays empty until then.
            preferences.edit().putString(key, defaultValue).apply();
            PixelDensity.errorLogger.info("JsonPreference get data from sp failed, use defaultItem " + key);
            return PixelDensity.gson.fromJson(defaultValue, typeToken.getType());
        }
    }
}
