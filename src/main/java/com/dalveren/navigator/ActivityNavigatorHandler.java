package com.dalveren.navigator;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.dalveren.navigator.options.NavigationOptions;
import com.dalveren.navigator.options.PresentOptions;
import com.dalveren.navigator.options.RouteOptions;

/**
 * Handles the navigation actions between activities.
 */
public abstract class ActivityNavigatorHandler {
    /**
     * Launch an {@link Activity} for given {@code destination}, {@code params} and
     * {@code options}.
     *
     * @param fragmentActivity The current activity.
     * @param destination       The forwarding destination of this navigation.
     * @param params            The params of this navigation.
     * @param options           The options for this navigation.
     */
    public abstract void launch(final Activity fragmentActivity,
                                final Destination destination, final JsonObject params,
                                final NavigationOptions options);

    /**
     * Replace with the given {@code destination} and {@code params}.
     *
     * @param fragmentActivity The current activity.
     * @param destination       The forwarding destination of this navigation.
     * @param params            The params of this navigation.
     */
    public abstract void replace(final Activity fragmentActivity,
                                 final Destination destination, final JsonObject params);

    /**
     * Navigate to the given {@code destination}.
     *
     * @param fragmentActivity The current {@link Activity} refer to which navigate to new target.
     * @param destination      {@link Destination} the {@link ActivityNavigator} navigates to.
     * @param params           Params bundle of this navigation.
     * @param options          Options of this navigation.
     */
    public abstract void navigate(final Activity fragmentActivity,
                                  final Destination destination, final JsonObject params, final RouteOptions options);

    /**
     * Present an target above the {@code fragmentActivity}.
     *
     * @param fragmentActivity The current {@link Activity} refer to which navigate to new target.
     * @param params           Params bundle of this navigation.
     * @param options          Options of this navigation.
     */
    public abstract void present(final Activity fragmentActivity, final JsonObject params,
                                 final PresentOptions options);

    /**
     * Push an target above the {@code fragmentActivity}.
     *
     * @param fragmentActivity The current {@link Activity} refer to which navigate to new target.
     * @param params           Params bundle of this navigation.
     */
    public abstract void push(final Activity fragmentActivity, final JsonObject params);

    /**
     * Prepare the environment for the target {@code destination}.
     *
     * @param fragmentActivity The current {@link Activity} refer to which navigate to new target.
     * @param destination      The {@link Destination} the {@link ActivityNavigator} navigates to.
     */
    public abstract void prepare(Activity fragmentActivity, Destination destination);

    /**
     * Close the given activity.
     *
     * @param fragmentActivity The activity to close.
     */
    public abstract void close(Activity fragmentActivity);

    /**
     * Receive the results of an {@code activity}.
     *
     * @param activity    The activity to receive and handle the result.
     * @param requestCode The request code of the result.
     * @param resultCode  The result code.
     * @param data        The returned intent carries data passed from the activity started for result.
     */
    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    /** Launches the destination without params, with the default options. */
    public void navigate(Activity activity, Destination destination) {
        launch(activity, destination, new JsonObject(), NavigationOptions.defaults());
    }

    /** Launches the destination with params (a JsonObject, Jsonable or JSON text). */
    public void navigateWithData(Activity activity, Destination destination, Object data) {
        launch(activity, destination, toJsonObject(data), NavigationOptions.defaults());
    }

    public void navigateWithOptions(Activity activity, Destination destination, Object data,
                                    NavigationOptions options) {
        launch(activity, destination, toJsonObject(data), options);
    }

    /** Closes the page, handing data back, as push does. */
    public void popWithData(Activity activity, Object data) {
        push(activity, toJsonObject(data));
    }

    private static JsonObject toJsonObject(Object data) {
        if (data == null) return new JsonObject();
        if (data instanceof JsonObject) return (JsonObject) data;
        if (data instanceof Jsonable) return ((Jsonable) data).toJsonObject();
        if (data instanceof String) return JsonConfig.gson.fromJson((String) data, JsonObject.class);
        return JsonConfig.gson.toJsonTree(data).getAsJsonObject();
    }
}
