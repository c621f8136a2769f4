package com.dalveren.app.util;

import com.dalveren.app.data.store.DataPrefStore;
import com.dalveren.app.network.http.api.FeatureToggleAPI;
import com.dalveren.app.network.http.data.FeatureToggle;
import com.dalveren.app.network.http.data.FeatureToggleResponse;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.logging.Logger;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The server's feature toggles for the signed-in user, fetched through the API for that user, kept in the
 * user's own preferences (a JSON array of toggles) and looked up by their (hashed) names. A toggle the server
 * did not send takes the caller's default.
 */
public class FeatureToggleManager {

    private static final Gson GSON = new Gson();

    public final FeatureToggleAPI api;
    public final DataPrefStore dataStore;
    public final UserInfo userInfo;

    /** The toggles as last received. */
    public List<FeatureToggle> featureToggles;

    public FeatureToggleManager(FeatureToggleAPI api, DataPrefStore dataStore, UserInfo userInfo) {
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

    public List<FeatureToggle> getFeatureToggles() {
        return featureToggles;
    }

    /** Replaces the toggles (what the server sent, or the toggles page's tap), saves them and tells the toggles' listeners. */
    public synchronized void setFeatureToggles(List<FeatureToggle> toggles) {
        List<FeatureToggle> copy = toggles == null ? new ArrayList<>() : new ArrayList<>(toggles);
        dataStore.setData(GSON.toJson(copy));
        featureToggles = copy;
        EventBus.post("ON_FEATURE_TOGGLE_UPDATE", new BusEvent(copy), EventBus.BusType.NETWORK_BUS);
    }

    /** Fetches the user's toggles and keeps them; a failed fetch keeps the last ones. */
    public void refresh() {
        api.fetchFeatureToggle(userInfo.getUserId()).enqueue(new Callback<FeatureToggleResponse>() {
            @Override
            public void onResponse(Call<FeatureToggleResponse> call, Response<FeatureToggleResponse> response) {
                FeatureToggleResponse body = response.body();
                if (body != null && body.getData() != null && body.getData().getToggles() != null) {
                    setFeatureToggles(body.getData().getToggles());
                }
            }

            @Override
            public void onFailure(Call<FeatureToggleResponse> call, Throwable t) {
                Logger.d(t);
            }
        });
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
