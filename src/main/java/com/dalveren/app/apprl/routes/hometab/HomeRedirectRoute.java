/*
 * Hands a redirect path to an already open HomeActivity instead of starting a screen, and matches
 * the HOME_REDIRECT_ROUTE path. The path comes from the "path" query value and is null when the
 * query or the key is absent. When the current activity is not a HomeActivity, the navigation is
 * dropped.
 */
package com.dalveren.app.apprl.routes.hometab;

import android.app.Activity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dalveren.app.ui.home.HomeActivity;
import com.dalveren.navigator.routing.ActivityRoute;
import com.dalveren.navigator.routing.ParsedRoute;
import com.dalveren.navigator.routing.path.PathMatcher;
import com.dalveren.navigator.routing.path.SimplePathMatcher;

public final class HomeRedirectRoute extends ActivityRoute {

    @Override
    public Class getActivityClass() {
        // handled inside an open HomeActivity, no activity of its own
        return null;
    }

    @Override
    public boolean isSingleTop() {
        return true;
    }

    @Override
    public void onNavigate(Activity currentActivity, ParsedRoute route, JsonObject queryObject, boolean isRoot, boolean clearInactiveActivityBelow) {
        // There is no fallback launch, so from any other screen this route has no effect.
        if (currentActivity instanceof HomeActivity) {
            JsonElement pathObject = queryObject == null ? null : queryObject.get("path");
            String path = pathObject == null ? null : pathObject.getAsString();
            ((HomeActivity) currentActivity).intentHandler.handleRedirect(path);
        }
    }

    @Override
    public PathMatcher getPathMatcher() {
        return new SimplePathMatcher("HOME_REDIRECT_ROUTE");
    }
}
