package com.dalveren.app.util;

import com.dalveren.app.data.store.DataPrefStore;
import com.dalveren.app.network.http.api.FeatureToggleAPI;
import com.dalveren.app.network.http.data.FeatureToggle;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The first version of the user's feature toggles: the list last saved in the user's own
 * preferences (a JSON array of toggles), with the API and user they are fetched for.
 */
public class FeatureToggleHolderV1 {

    private static final Gson GSON = new Gson();

    public final FeatureToggleAPI api;
    public final DataPrefStore dataStore;
    public final UserInfo userInfo;

    /** The toggles as last saved; empty when none were. */
    public List<FeatureToggle> featureToggles;

    public FeatureToggleHolderV1(FeatureToggleAPI api, DataPrefStore dataStore, UserInfo userInfo) {
        this.api = api;
        this.dataStore = dataStore;
        this.userInfo = userInfo;
        this.featureToggles = load(dataStore.getData());
    }

    private static List<FeatureToggle> load(String json) {
        if (json == null || json.isEmpty()) {
            return new ArrayList<>();
        }
        List<FeatureToggle> list = GSON.fromJson(json, new TypeToken<List<FeatureToggle>>() {
        }.getType());
        return list == null ? new ArrayList<>() : list;
    }
}
