package com.dalveren.app.data.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalveren.addon.location.LocationCallback;
import com.dalveren.addon.location.proto.CachedLocationResponse;
import com.dalveren.addon.common.Jsonable;

/**
 * The device's last reported location, kept as JSON in the "cached_location" preferences. The
 * location report task saves each new location here.
 */
public class CachedLocationStore implements LocationCallback {
    private static final String KEY_LOCATION = "location";

    private final SharedPreferences prefs;

    public CachedLocationStore(Context context) {
        this.prefs = context.getSharedPreferences("cached_location", Context.MODE_PRIVATE);
    }

    public void save(CachedLocationResponse location) {
        prefs.edit().putString(KEY_LOCATION, location.toJson()).apply();
    }

    /** The last saved location, or null when none was saved yet. */
    @Override
    public CachedLocationResponse getCachedLocation() {
        String json = prefs.getString(KEY_LOCATION, null);
        return json == null ? null : Jsonable.fromJson(json, CachedLocationResponse.class);
    }

    /** The location add-on hands each new location here. */
    @Override
    public void onLocationUpdate(CachedLocationResponse location) {
        save(location);
    }
}
