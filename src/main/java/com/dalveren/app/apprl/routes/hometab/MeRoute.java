/*
 * Routes ME to the me tab of the home screen. Inside HomeActivity it records the route on the
 * current intent and redirects in place. From any other activity it defers to BaseRoute, and
 * createIntent supplies a HomeActivity_ intent whose "redirect" extra names the tab.
 */
package com.dalveren.app.apprl.routes.hometab;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.dalveren.app.apprl.helpers.DeepLinkHelper;
import com.dalveren.app.apprl.routes.base.BaseRoute;
import com.dalveren.app.ui.home.HomeActivity;
import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.navigator.routing.ParsedRoute;
import com.dalveren.navigator.routing.path.PathMatcher;
import com.dalveren.navigator.routing.path.SimplePathMatcher;

public class MeRoute extends BaseRoute {

    @Override
    public Class<? extends Activity> getActivityClass() {
        return HomeActivity_.class;
    }

    @Override
    public void onNavigate(Activity currentActivity, ParsedRoute route, JsonObject queryObject, boolean isRoot, boolean clearInactiveActivityBelow) {
        if (currentActivity instanceof HomeActivity) {
            // The route is stored on the activity's existing intent before the redirect, because
            // no new intent is created on this path.
            DeepLinkHelper.putRouteExtra(currentActivity.getIntent(), route);
            ((HomeActivity) currentActivity).intentHandler.handleRedirect("me");
        } else {
            super.onNavigate(currentActivity, route, queryObject, isRoot, clearInactiveActivityBelow);
        }
    }

    @Override
    public Intent createIntent(Activity currentActivity, ParsedRoute route, JsonObject queryObject, boolean isRoot) {
        Intent intent = new Intent(currentActivity, HomeActivity_.class);
        // setFlags replaces any earlier flags. CLEAR_TOP reuses an existing home instance in the
        // task and finishes the activities above it instead of stacking a second copy. The route
        // and query arguments are not read here.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("redirect", "me");
        return intent;
    }

    @Override
    public PathMatcher getPathMatcher() {
        return new SimplePathMatcher("ME");
    }

    @Override
    public boolean isSingleTop() {
        return true;
    }
}
