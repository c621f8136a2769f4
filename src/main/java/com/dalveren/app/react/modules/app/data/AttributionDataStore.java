package com.dalveren.app.react.modules.app.data;

import android.content.SharedPreferences;

import com.dalveren.app.application.MainApplication;

/**
 * The install attribution that the attribution SDK reported last, kept for the React pages that
 * read it. Readers and writers lock on the store itself.
 */
public class AttributionDataStore {
    private static AttributionDataStore instance;

    public final SharedPreferences preferences;

    public AttributionDataStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static synchronized AttributionDataStore getInstance() {
        if (instance == null) {
            instance = new AttributionDataStore(MainApplication.getPreferences("attribution_data"));
        }
        return instance;
    }

    public synchronized void saveAttributionData(String data) {
        preferences.edit().putString("attributionData", data).apply();
    }
}
