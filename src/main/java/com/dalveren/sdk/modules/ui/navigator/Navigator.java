package com.dalveren.sdk.modules.ui.navigator;

import android.app.Activity;
import android.content.Intent;

import com.dalveren.sdk.modules.ui.navigator.options.PopOptions;
import com.dalveren.sdk.modules.ui.navigator.options.PushOptions;
import com.google.gson.JsonObject;

/** Opens and closes the host app's pages for the SDK. */
public interface Navigator {
    void push(Activity context, NavigationTarget destination, JsonObject routeParamsJson, PushOptions options);

    void push(Activity context, NavigationTarget destination, JsonObject extrasJson);

    void push(Activity context, NavigationTarget destination);

    void pop(Activity context, JsonObject extrasJson, PopOptions options);

    void onActivityResult(Activity context, int requestCode, int resultCode, Intent data);
}
