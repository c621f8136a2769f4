package com.dalveren.navigator.intent;

import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.dalveren.navigator.NavigationConstants;

/**
 * Builds the intent that starts a route's activity; the params go whole as a JSON string under
 * PUSH_DATA_KEY.
 */
public class IntentBuilder {
    public final Intent intent;

    public IntentBuilder(Context context, Class<?> activityClass) {
        intent = new Intent(context, activityClass);
    }

    public IntentBuilder putExtras(JsonObject extras) {
        if (extras != null) {
            intent.putExtra(NavigationConstants.PUSH_DATA_KEY, extras.toString());
        }
        return this;
    }

    public IntentBuilder build() {
        return this;
    }
}
