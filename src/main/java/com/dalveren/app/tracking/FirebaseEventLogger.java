/*
 * Sends tracking events to Firebase Analytics by turning the parameter map into JSON with the
 * shared Gson instance and then into a Bundle, recursing through nested objects and arrays. Only
 * OrderPlaced is skipped.
 */
package com.dalveren.app.tracking;

import android.os.Bundle;

import com.ixtefen.android.appkit.logging.Logger2;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.dalveren.app.react.modules.app.appmanager.AppUtils;
import com.dalveren.app.web.WebRegister;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public class FirebaseEventLogger implements EventLogger2 {

    public FirebaseAnalytics firebaseAnalytics;

    public FirebaseEventLogger(FirebaseAnalytics firebaseAnalytics) {
        this.firebaseAnalytics = firebaseAnalytics;
    }

    @Override
    public void logEvent2(String event, Map<String, Object> map) {
        Bundle bundle = new Bundle();
        // A conversion failure is logged and the event still goes out with whatever was bundled
        // before the error; a null map sends an empty bundle.
        try {
            if (map != null) {
                JsonObject params = WebRegister.GSON.toJsonTree(map).getAsJsonObject();
                toBundle(bundle, params);
            }
        } catch (Exception e) {
            Logger2.logException(e);
        }
        firebaseAnalytics.logEvent(event, bundle);
    }

    @Override
    public Set<String> getSkippedEvents() {
        return kotlin.collections.SetsKt.setOf("OrderPlaced");
    }

    /**
     * Fills and returns the passed bundle, recursing into nested objects, so {"a":{"b":1}} becomes
     * a bundle holding bundle a with long b=1.
     */
    public final Bundle toBundle(Bundle bundle, JsonObject json) {
        for (String key : json.keySet()) {
            JsonElement element = json.get(key);
            if (element.isJsonObject()) {
                Bundle value = new Bundle();
                toBundle(value, element.getAsJsonObject());
                bundle.putBundle(key, value);
            } else if (element.isJsonArray()) {
                ArrayList<Bundle> values = new ArrayList<>();
                JsonArray array = element.getAsJsonArray();
                for (JsonElement jsonElement : array) {
                    Bundle value = new Bundle();
                    // Array entries that are not objects become empty bundles, so [1,"x"] yields
                    // two empty bundles.
                    if (jsonElement.isJsonObject()) {
                        toBundle(value, jsonElement.getAsJsonObject());
                    }
                    values.add(value);
                }
                bundle.putParcelableArrayList(key, values);
            } else if (element.isJsonPrimitive()) {
                JsonPrimitive unbox = element.getAsJsonPrimitive();
                if (unbox.isString()) {
                    bundle.putString(key, unbox.getAsString());
                } else if (unbox.isBoolean()) {
                    bundle.putBoolean(key, unbox.getAsBoolean());
                } else if (unbox.isNumber()) {
                    // Every number is stored as a long, truncating fractions: 19.99 becomes 19.
                    // JSON nulls match no branch and are dropped.
                    bundle.putLong(key, unbox.getAsNumber().longValue());
                }
            }
        }
        return bundle;
    }
}
