package com.dalveren.navigator.intent;

import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Builds the intent that starts a route's activity, its JSON extras put as intent extras.
 */
public class IntentBuilder {
    public final Intent intent;

    public IntentBuilder(Context context, Class<?> activityClass) {
        intent = new Intent(context, activityClass);
    }

    public IntentBuilder putExtras(JsonObject extras) {
        if (extras == null) return this;
        for (Map.Entry<String, JsonElement> e : extras.entrySet()) {
            JsonElement v = e.getValue();
            if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isBoolean()) {
                intent.putExtra(e.getKey(), v.getAsBoolean());
            } else if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isNumber()) {
                Number n = v.getAsNumber();
                if (n.doubleValue() == n.longValue()) {
                    long l = n.longValue();
                    if (l == (int) l) intent.putExtra(e.getKey(), (int) l);
                    else intent.putExtra(e.getKey(), l);
                } else {
                    intent.putExtra(e.getKey(), n.doubleValue());
                }
            } else if (v.isJsonPrimitive()) {
                intent.putExtra(e.getKey(), v.getAsString());
            } else if (!v.isJsonNull()) {
                intent.putExtra(e.getKey(), v.toString());
            }
        }
        return this;
    }

    public IntentBuilder build() {
        return this;
    }
}
