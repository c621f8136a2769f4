/*
 * Base for routes that open an activity: subclasses supply a path matcher and the activity class,
 * and may override hooks. The default launch only calls onNavigate, which does nothing.
 * createIntent passes the given extras through prepareExtras, then builds an intent for the
 * activity class that carries the result as extras.
 */
package com.dalveren.navigator.routing;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.dalveren.navigator.intent.IntentBuilder;
import com.dalveren.navigator.options.NavigationOptions;
import com.dalveren.navigator.routing.path.PathMatcher;

public abstract class ActivityRoute {
    public abstract PathMatcher getPathMatcher();
    public abstract Class<?> getActivityClass();

    /**
     * Defaults to false; subclasses may override it to return true.
     */
    public boolean isSingleTop() {
        return false;
    }

    /**
     * Hook that lets subclasses change the extras before they go into the intent; the base returns
     * the input unchanged.
     */
    public JsonObject prepareExtras(Activity currentActivity, ParsedRoute route, JsonObject extras) {
        return extras;
    }

    public void onNavigate(Activity currentActivity, ParsedRoute route, JsonObject extras, boolean animated, boolean withClearTop) {
    }

    /**
     * The base passes everything except options to onNavigate and starts no activity itself.
     */
    public void launch(Activity currentActivity, ParsedRoute route, JsonObject extras, boolean animated, boolean withClearTop, NavigationOptions options) {
        onNavigate(currentActivity, route, extras, animated, withClearTop);
    }

    public Intent createIntent(Activity currentActivity, ParsedRoute route, JsonObject extras, boolean animated) {
        Class<?> activityClass = getActivityClass();
        JsonObject routeExtras = prepareExtras(currentActivity, route, extras);
        IntentBuilder intentBuilder = new IntentBuilder(currentActivity, activityClass);
        intentBuilder.putExtras(routeExtras);
        return intentBuilder.build().intent;
    }

    /** The route's intent, as createIntent builds it. */
    public Intent getLaunchIntent(Activity currentActivity, ParsedRoute route, JsonObject extras, boolean animated) {
        return createIntent(currentActivity, route, extras, animated);
    }

    /**
     * The base returns the createIntent result and takes nothing from options; subclasses may
     * override it.
     */
    public Intent createIntentWithOptions(Activity currentActivity, ParsedRoute route, JsonObject extras, boolean animated, NavigationOptions options) {
        return createIntent(currentActivity, route, extras, animated);
    }
}
