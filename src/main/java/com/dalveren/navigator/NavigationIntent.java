package com.dalveren.navigator;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dalveren.navigator.options.RouteOptions;

/**
 * Reads the destination that ActivityNavigator.navigate handed to the home activity.
 */
public class NavigationIntent {
    public final Intent intent;
    /** Read at construction, so it stays after consume(). */
    private final Destination destination;

    public NavigationIntent(Intent intent) {
        this.intent = intent;
        this.destination = intent != null ? intent.getParcelableExtra(NavigationConstants.ROUTE_KEY) : null;
    }

    public boolean hasRoute() {
        return intent != null && intent.hasExtra(NavigationConstants.ROUTE_KEY);
    }

    /** Removes the destination from the intent, so that it is handled once. */
    public void consume() {
        if (intent != null) intent.removeExtra(NavigationConstants.ROUTE_KEY);
    }

    public Destination getRoute() {
        return destination;
    }

    public JsonObject getConfigs() {
        String json = intent != null ? intent.getStringExtra(NavigationConstants.PUSH_DATA_KEY) : null;
        return JsonParser.parseString(json != null ? json : NavigationConstants.DEFAULT_PARAMS).getAsJsonObject();
    }

    public RouteOptions getTransition() {
        RouteOptions options = intent != null ? intent.getParcelableExtra(NavigationConstants.ROUTE_OPTIONS_KEY) : null;
        return options != null ? options : RouteOptions.create(true);
    }
}
