package com.dalveren.app.react.modules.app.data;

import android.content.SharedPreferences;

/**
 * The install attribution that the attribution SDK reported last, kept for the React pages that
 * read it. Readers and writers lock on the store itself.
 */
public class AttributionDataStore {
    public final SharedPreferences preferences;

    public AttributionDataStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public synchronized void saveAttributionData(String data) {
        preferences.edit().putString("attributionData", data).apply();
    }
}
