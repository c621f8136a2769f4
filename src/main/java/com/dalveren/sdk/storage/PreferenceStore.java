package com.dalveren.sdk.storage;

import android.content.SharedPreferences;

/** A store kept in one SharedPreferences file; subclasses keep their entries in it. */
public class PreferenceStore {
    public final SharedPreferences preferences;

    public PreferenceStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }
}
