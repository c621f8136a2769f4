/*
 * Stores one object under a preference key as compressed, Base64-encoded JSON behind a
 * "compressed_" marker, and keeps an in-memory copy so later reads skip decoding. save copies the
 * input into the cache, then serialises and writes it. get decodes the stored string only while
 * the cache is empty, accepts both marked and plain JSON, and always hands back a fresh copy.
 * Callers never share an instance with the cache.
 */
package com.ixtefen.reactpush.store;

import android.content.SharedPreferences;
import android.util.Base64;

import com.ixtefen.cropimage.library.Md5Util2;
import com.ixtefen.reactpush.PixelDensity;
import com.ixtefen.reactpush.data.Copyable;
import com.google.gson.reflect.TypeToken;

public class CompressedJsonPreference<T extends Copyable<T>> implements ManifestListener<T> {
    public final SharedPreferences preferences;
    public final String key;
    public final String defaultValue;
    public final TypeToken<T> typeToken;
    /**
     * Guarded by lock; null means "not loaded", so a stored value that parses to null is read
     * again on every get.
     */
    public T cachedValue;
    public final Object lock = new Object();

    public CompressedJsonPreference(SharedPreferences preferences, String key, String defaultValue, TypeToken<T> typeToken) {
        this.preferences = preferences;
        this.key = key;
        this.defaultValue = defaultValue;
        this.typeToken = typeToken;
    }

    @Override
    public void save(T data) {
        try {
            T copy;
            synchronized (lock) {
                // 缓存副本，避免调用方之后的修改影响缓存
                copy = data == null ? null : data.createCopy();
                this.cachedValue = copy;
            }
            String dataStr = PixelDensity.gson.toJson(copy, typeToken.getType());

            byte[] compressedData = Md5Util2.compress(dataStr.getBytes());
            // A null or empty result from compress falls back to plain JSON, which get still reads
            // because it lacks the prefix.
            if (compressedData != null && compressedData.length > 0) {
                // Base64.DEFAULT adds line breaks to long output; decoding with DEFAULT on read
                // accepts them.
                String compressedDataStr = "compressed_" + new String(Base64.encode(compressedData, Base64.DEFAULT));

                // apply updates the in-memory SharedPreferences map at once and writes to disk
                // asynchronously.
                preferences.edit().putString(key, compressedDataStr).apply();
                PixelDensity.errorLogger.info("JsonPreference compressed succeed, set compressed data to sp: " + key);
            } else {
                preferences.edit().putString(key, dataStr).apply();
                PixelDensity.errorLogger.info("JsonPreference compressed failed, set original data to sp: " + key);
            }
        } catch (Exception ex) {
            PixelDensity.errorLogger.onError(ex);
            PixelDensity.errorLogger.info("JsonPreference set data to sp failed " + key);
        }
    }

    @Override
    public T get() {
        try {
            synchronized (lock) {
                if (this.cachedValue == null) {
                    String value = preferences.getString(key, defaultValue);
                    if (value.startsWith("compressed_")) {
                        // 11 is the length of "compressed_" (10 letters plus the underscore), so
                        // the substring is just the Base64 payload.
                        byte[] compressedData = Base64.decode(value.substring(11).getBytes(), Base64.DEFAULT);
                        byte[] decompressedData = Md5Util2.decompress(compressedData);
                        this.cachedValue = PixelDensity.gson.fromJson(new String(decompressedData), typeToken.getType());
                        PixelDensity.errorLogger.info("JsonPreference get compressed data from sp: " + key);
                    } else {
                        this.cachedValue = PixelDensity.gson.fromJson(value, typeToken.getType());
                        PixelDensity.errorLogger.info("JsonPreference get original data from sp: " + key);
                    }
                }
                // Returns a copy so callers can modify the result without changing the cache.
                return this.cachedValue == null ? null : this.cachedValue.createCopy();
            }
        } catch (Exception e) {
            PixelDensity.errorLogger.onError(e);
            // Reached on any failure, such as corrupt data or a null stored string. The default is
            // parsed and written back through save, which also caches it; the returned object is
            // not the cached one, because save stores its own copy.
            T defaultItem = PixelDensity.gson.fromJson(defaultValue, typeToken.getType());
            save(defaultItem);
            PixelDensity.errorLogger.info("JsonPreference get data from sp failed, use defaultItem " + key);
            return defaultItem;
        }
    }
}
