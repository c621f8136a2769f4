/*
 * Catch-all route that opens any path in ReactActivity2, building the intent through
 * AppUtils.createReactIntent. The plain createIntent funnels into createIntentWithOptions with
 * default options. That method packs params into PushData and takes the props event, indicator and
 * secure flag from the options and params.
 */
package com.dalveren.app.apprl.routes;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.dalveren.app.apm.network.tcp.AppUtils;
import com.dalveren.app.react.ReactActivity2;
import com.dalveren.app.react.protocol.PushData;
import com.dalveren.navigator.options.NavigationOptions;
import com.dalveren.navigator.routing.ActivityRoute;
import com.dalveren.navigator.routing.ParsedRoute;
import com.dalveren.navigator.routing.path.PathMatcher;
import com.dalveren.navigator.routing.path.RegexPathMatcher;

public class ReactRoute extends ActivityRoute {
    @Override
    public Class<? extends Activity> getActivityClass() {
        return ReactActivity2.class;
    }

    @Override
    public Intent createIntent(Activity activity, ParsedRoute parsedRoute, JsonObject params, boolean fromExternal) {
        return createIntentWithOptions(activity, parsedRoute, params, fromExternal, NavigationOptions.defaults());
    }

    @Override
    public Intent createIntentWithOptions(Activity activity, ParsedRoute parsedRoute, JsonObject params, boolean fromExternal, NavigationOptions options) {
        // External launches are tagged 3 and internal ones 2.
        int source = fromExternal ? 3 : 2;
        PushData pushData = new PushData(params.toString());
        // Secure starts from the options' clearTop, and a "__secure__" param overrides it;
        // {"__secure__":false} gives false even when clearTop is true.
        boolean secure = options.clearTop;
        if (params.has("__secure__")) {
            secure = params.get("__secure__").getAsBoolean();
        }
        // Missing extras fall back to an empty event and an indicator of 0.
        String propsEvent = options.extras.has("propsEvent") ? options.extras.get("propsEvent").getAsString() : "";
        int indicator = options.extras.has("indicator") ? options.extras.get("indicator").getAsInt() : 0;
        return AppUtils.createReactIntent(activity, parsedRoute.path, pushData, propsEvent, indicator, source, secure);
    }

    @Override
    public PathMatcher getPathMatcher() {
        return new RegexPathMatcher(".*");
    }
}
