package com.dalveren.app.react.modules.app.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.util.EventBus;
import com.dalveren.commonbase.react.data.ReactDataSource;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * The remote config that the React Native side keeps for the native pages (which features are
 * on, the cookie consent version ...), as last saved in the app's key-value store.
 */
public class RnConfigProvider implements ReactDataSource {
    public static final String PREFS_NAME = "rn_config";
    public static final String KEY_CONFIG = "config";

    private final SharedPreferences prefs;

    public RnConfigProvider() {
        this(ShopeeApplication.getInstance());
    }

    /** As the app graph builds it (ReactDataModuleProvider); the config is the application's. */
    public RnConfigProvider(EventBus eventBus) {
        this(ShopeeApplication.getInstance());
    }

    public RnConfigProvider(Context context) {
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The whole config; empty until one is saved or when it does not parse. */
    public JsonObject getConfig() {
        String json = prefs.getString(KEY_CONFIG, null);
        if (json == null) {
            return new JsonObject();
        }
        try {
            JsonElement element = JsonParser.parseString(json);
            return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
        } catch (Exception e) {
            return new JsonObject();
        }
    }

    @Override
    public JsonElement readJson(String key) {
        return getConfig().get(key);
    }

    /** The config's flag [key]; false when absent or not a boolean. */
    public boolean isEnabled(String key) {
        JsonElement element = getConfig().get(key);
        try {
            return element != null && element.isJsonPrimitive() && element.getAsBoolean();
        } catch (Exception e) {
            return false;
        }
    }

    public boolean isRnEnabled() {
        return isEnabled("rnEnabled");
    }

    public boolean isNewResetFlowEnabled() {
        return isEnabled("newResetPasswordFlow");
    }

    /** The version of the cookie consent text the user answers, or null when none is set. */
    public Integer getCookieHashCode() {
        JsonElement element = getConfig().get("cookieHashCode");
        try {
            return element == null || element.isJsonNull() ? null : element.getAsInt();
        } catch (Exception e) {
            return null;
        }
    }
}
