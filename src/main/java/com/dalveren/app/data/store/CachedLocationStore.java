package com.dalveren.app.data.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalveren.addon.location.proto.CachedLocationResponse;

/**
 * The device's last reported location, kept as JSON in the "cached_location" preferences. The
 * location report task saves each new location here.
 */
public class CachedLocationStore {
    private static final String KEY_LOCATION = "location";

    private final SharedPreferences prefs;

    public CachedLocationStore(Context context) {
        this.prefs = context.getSharedPreferences("cached_location", Context.MODE_PRIVATE);
    }

    public void save(CachedLocationResponse location) {
        prefs.edit().putString(KEY_LOCATION, location.toJson()).apply();
    }
}
