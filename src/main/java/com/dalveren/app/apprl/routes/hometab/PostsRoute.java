/*
 * Routes POSTS to the posts sub-tab of the me tab on the home screen, expressed as the redirect
 * "me?meTab=posts". Inside HomeActivity it stores the route on the current intent and redirects in
 * place. Elsewhere BaseRoute handles navigation, and createIntent builds the HomeActivity_ intent
 * carrying the same redirect string.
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

public class PostsRoute extends BaseRoute {

    @Override
    public Class<? extends Activity> getActivityClass() {
        return HomeActivity_.class;
    }

    @Override
    public void onNavigate(Activity currentActivity, ParsedRoute route, JsonObject queryObject, boolean isRoot, boolean clearInactiveActivityBelow) {
        if (currentActivity instanceof HomeActivity) {
            // Attaching the route to the existing intent keeps it with the activity, because no
            // new intent is launched on this path.
            DeepLinkHelper.putRouteExtra(currentActivity.getIntent(), route);
            ((HomeActivity) currentActivity).intentHandler.handleRedirect("me?meTab=posts");
        } else {
            super.onNavigate(currentActivity, route, queryObject, isRoot, clearInactiveActivityBelow);
        }
    }

    @Override
    public Intent createIntent(Activity currentActivity, ParsedRoute route, JsonObject queryObject, boolean isRoot) {
        Intent intent = new Intent(currentActivity, HomeActivity_.class);
        // CLEAR_TOP brings an existing home instance forward and finishes whatever sits above it.
        // The route and query values are not used.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("redirect", "me?meTab=posts");
        return intent;
    }

    @Override
    public PathMatcher getPathMatcher() {
        return new SimplePathMatcher("POSTS");
    }

    @Override
    public boolean isSingleTop() {
        return true;
    }
}
