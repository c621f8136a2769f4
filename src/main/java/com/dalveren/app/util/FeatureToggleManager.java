package com.dalveren.app.util;

import com.dalveren.app.network.http.data.FeatureToggle;
import com.dalveren.core.datastore.DataStore;
import com.dalveren.core.datastore.DataStoreValue;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's feature toggles for the signed-in user, kept in the app's key-value store and
 * looked up by their (hashed) names. A toggle the server did not send takes the caller's default.
 */
public class FeatureToggleManager {

    private static final String KEY = "feature_toggles";
    private static final Gson GSON = new Gson();

    private final DataStore store;

    /** The toggles as last received. */
    public List<FeatureToggle> featureToggles;

    public FeatureToggleManager(DataStore store) {
        this.store = store;
        this.featureToggles = load();
    }

    private List<FeatureToggle> load() {
        String json = store.getString(KEY);
        if (json == null || json.isEmpty()) {
            return new ArrayList<>();
        }
        List<FeatureToggle> list = GSON.fromJson(json, new TypeToken<List<FeatureToggle>>() {
        }.getType());
        return list == null ? new ArrayList<>() : list;
    }

    public List<FeatureToggle> getFeatureToggles() {
        return featureToggles;
    }

    /** Replaces the toggles with what the server sent and saves them. */
    public synchronized void setFeatureToggles(List<FeatureToggle> toggles) {
        List<FeatureToggle> copy = toggles == null ? new ArrayList<>() : new ArrayList<>(toggles);
        store.put(KEY, new DataStoreValue<>(GSON.toJson(copy)));
        featureToggles = copy;
    }

    /** Reloads the toggles from the key-value store, where other writers (the React side) may have saved newer ones. */
    public synchronized void refresh() {
        featureToggles = load();
    }

    private Boolean find(String name) {
        List<FeatureToggle> toggles = featureToggles;
        for (int i = toggles.size() - 1; i >= 0; i--) {
            FeatureToggle toggle = toggles.get(i);
            if (name != null && name.equals(toggle.name)) {
                return toggle.toggle;
            }
        }
        return null;
    }

    /** The toggle's state, or defaultValue (false when null) when the server sent none. */
    public boolean isEnabled(String name, Boolean defaultValue) {
        Boolean value = find(name);
        if (value != null) {
            return value;
        }
        return defaultValue != null && defaultValue;
    }

    public boolean isEnabledWithDefault(String name, Boolean defaultValue) {
        return isEnabled(name, defaultValue);
    }

    public boolean isDisabled(String name, Boolean defaultValue) {
        return !isEnabled(name, defaultValue);
    }

    public boolean isFeatureOn(String name) {
        return isEnabled(name, false);
    }
}
