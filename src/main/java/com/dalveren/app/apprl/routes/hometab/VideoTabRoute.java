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

/** Opens home on its "video" tab. */
public class VideoTabRoute extends BaseRoute {

    @Override
    public Class<? extends Activity> getActivityClass() {
        return HomeActivity_.class;
    }

    @Override
    public void onNavigate(Activity currentActivity, ParsedRoute route, JsonObject queryObject, boolean isRoot, boolean clearInactiveActivityBelow) {
        // Already on home: switch tabs in place.
        if (currentActivity instanceof HomeActivity) {
            DeepLinkHelper.putRouteExtra(currentActivity.getIntent(), route);
            ((HomeActivity) currentActivity).intentHandler.handleRedirect("video");
        } else {
            super.onNavigate(currentActivity, route, queryObject, isRoot, clearInactiveActivityBelow);
        }
    }

    @Override
    public Intent createIntent(Activity currentActivity, ParsedRoute route, JsonObject queryObject, boolean isRoot) {
        Intent intent = new Intent(currentActivity, HomeActivity_.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("redirect", "video");
        return intent;
    }

    @Override
    public PathMatcher getPathMatcher() {
        return new SimplePathMatcher("VIDEO_TAB");
    }

    @Override
    public boolean isSingleTop() {
        return true;
    }
}
