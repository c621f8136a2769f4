/*
 * Wraps two JSON preference stores under one key. Each save goes to a primary store and, when
 * backup SharedPreferences are given, also to a backup store that uses the other format. When
 * compressOnToggle is true, the primary stores compressed data and the backup stores plain JSON;
 * when it is false, the roles are reversed. Reads come only from the primary, so this class writes
 * the backup but never reads from it.
 */
package com.ixtefen.reactpush.store;

import android.content.SharedPreferences;

import com.ixtefen.reactpush.PixelDensity;
import com.ixtefen.reactpush.data.Copyable;
import com.google.gson.reflect.TypeToken;

public class BackedJsonPreference<T extends Copyable<T>> implements ManifestListener<T>{
    public final ManifestListener<T> primary;
    /**
     * Stays null when no backup preferences are passed, which is why save checks it before
     * writing.
     */
    public ManifestListener<T> backup;

    public BackedJsonPreference(SharedPreferences preferences,
                                SharedPreferences backupPreferences,
                                boolean compressOnToggle,
                                String key,
                                String defaultValue,
                                TypeToken<T> typeToken) {
        if (compressOnToggle) {
            this.primary = new CompressedJsonPreference<>(preferences, key, defaultValue, typeToken);
            if (backupPreferences != null) {
                this.backup = new JsonPreference<>(backupPreferences, key, defaultValue, typeToken);
            }
        } else {
            this.primary = new JsonPreference<>(preferences, key, defaultValue, typeToken);
            if (backupPreferences != null) {
                this.backup = new CompressedJsonPreference<>(backupPreferences, key, defaultValue, typeToken);
            }
        }
        // Logs whether a backup exists, so the log shows if saves are mirrored for this key.
        PixelDensity.errorLogger.info("JsonPreference create:" + key + " compressOnToggle: " + compressOnToggle + " hasBackup: " + (backup != null));
    }

    @Override
    public void save(T data) {
        primary.save(data);
        // Reads the field once into a local so the null check and the call use the same reference.
        ManifestListener<T> backupPreference = backup;
        if (backupPreference != null) {
            backupPreference.save(data);
        }
    }

    @Override
    public T get() {
        // Reads from the primary only, so the returned value is whatever the primary's own get
        // produces.
        return primary.get();
    }
}
