package com.dalveren.app.react.modules.app.tracker;

import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dalveren.app.tracking.FacebookAnalyticsHolder;
import com.dalveren.app.web.WebRegister;

import java.util.Map;

/**
 * Logs a React page's analytics events to Facebook: logEvent sends the event under its name with
 * its parameters (a JSON object of strings and numbers; null or unreadable JSON sends none). The
 * holder's logger is made on first use.
 */
@ReactModule(name = FacebookTrackerModule.NAME)
public class FacebookTrackerModule extends ReactContextBaseJavaModule {

    public static final String NAME = "GAFacebookTracker";

    public final FacebookAnalyticsHolder holder;

    public FacebookTrackerModule(ReactApplicationContext reactContext, FacebookAnalyticsHolder holder) {
        super(reactContext);
        this.holder = holder;
    }

    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod
    public void logEvent(String name, String params) {
        if (name == null || name.isEmpty()) {
            return;
        }
        if (holder.appEventsLogger == null) {
            holder.appEventsLogger = AppEventsLogger.newLogger(holder.context);
        }
        Bundle bundle = new Bundle();
        JsonObject json = null;
        try {
            json = WebRegister.GSON.fromJson(params, JsonObject.class);
        } catch (Exception ignored) {
            // Unreadable parameters are left out.
        }
        if (json != null) {
            for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
                JsonElement value = entry.getValue();
                if (value.isJsonPrimitive() && value.getAsJsonPrimitive().isNumber()) {
                    bundle.putDouble(entry.getKey(), value.getAsDouble());
                } else if (value.isJsonPrimitive()) {
                    bundle.putString(entry.getKey(), value.getAsString());
                }
            }
        }
        holder.appEventsLogger.logEvent(name, bundle);
    }
}
