/*
 * Saves and loads one string under the key "Data" in the shared preferences given to the
 * constructor.
 */
package com.dalveren.app.data.store;

import android.content.SharedPreferences;

import com.ixtefen.android.appkit.AppKitConfig;
import com.ixtefen.android.appkit.AppKitOptions;

public final class DataPrefStore extends DataStoreBase {
    public SharedPreferences preferences;

    public DataPrefStore(SharedPreferences sharedPreferences, AppKitOptions appKitOptions, AppKitConfig appKitConfig, DataPrefStoreParams params) {
        this.preferences = sharedPreferences;
    }

    /**
     * Both accessors are synchronized on this store. apply() updates the in-memory preferences at
     * once and writes them to disk in the background.
     */
    public synchronized String getData() {
        return this.preferences.getString("Data", "");
    }

    public synchronized void setData(String str) {
        this.preferences.edit().putString("Data", str).apply();
    }
}
