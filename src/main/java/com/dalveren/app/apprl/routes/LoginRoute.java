/*
 * Sends the "LOGIN" path to a login screen whose intent is built entirely by ClientApiFactory's
 * LoginIntentBuilder. The path is wrapped in LoginRequiredPath rather than a simple matcher.
 */
package com.dalveren.app.apprl.routes;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.dalveren.app.apprl.helpers.LoginRequiredPath;
import com.dalveren.app.apprl.routes.base.BaseRoute;
import com.dalveren.app.util.client.ClientApiFactory;
import com.dalveren.navigator.routing.ParsedRoute;
import com.dalveren.navigator.routing.path.PathMatcher;

public final class LoginRoute extends BaseRoute {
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
        return new LoginRequiredPath("LOGIN");
    }
}
