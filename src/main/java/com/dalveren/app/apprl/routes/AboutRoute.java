/*
 * Route that opens AboutActivity for the exact path "ABOUT_PAGE"; no custom intent is built here,
 * only the activity class and matcher are supplied.
 */
package com.dalveren.app.apprl.routes;

import com.dalveren.app.ui.setting.about.AboutActivity;
import com.dalveren.navigator.routing.ActivityRoute;
import com.dalveren.navigator.routing.path.PathMatcher;
import com.dalveren.navigator.routing.path.SimplePathMatcher;

public final class AboutRoute extends ActivityRoute {

    @Override
    public Class<AboutActivity> getActivityClass() {
        return AboutActivity.class;
    }

    @Override
    public PathMatcher getPathMatcher() {
        return new SimplePathMatcher("ABOUT_PAGE");
    }
}
