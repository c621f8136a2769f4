package com.dalveren.app.apprl.routes;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.dalveren.app.apprl.helpers.LoginRequiredPath;
import com.dalveren.app.apprl.routes.base.BaseRoute;
import com.dalveren.app.util.client.ClientApiFactory;
import com.dalveren.navigator.routing.ParsedRoute;
import com.dalveren.navigator.routing.path.PathMatcher;

/**
 * Asks a logged-out user to sign in, through the same login intent as the LOGIN route; it matches
 * only while nobody is logged in.
 */
public final class AuthRoute extends BaseRoute {
    @SuppressWarnings("rawtypes")
    @Override
    public Class getActivityClass() {
        return null;
    }

    @Override
    public Intent createIntent(Activity activity, ParsedRoute parsedRoute, JsonObject params, boolean fromExternal) {
        return ClientApiFactory.LoginIntentBuilder.INSTANCE.buildLoginIntent(activity, parsedRoute, params, fromExternal);
    }

    @Override
    public PathMatcher getPathMatcher() {
        return new LoginRequiredPath("AUTH");
    }
}
