/*
 * Maps paths matching the regex n/SOCIAL_ACCOUNTS to SocialAccountsActivity. Intent construction
 * is inherited from CommonServiceRoute.
 */
package com.dalveren.pluginaccount.apprl.routes;

import android.app.Activity;

import com.dalveren.app.apprl.routes.base.CommonServiceRoute;
import com.dalveren.navigator.routing.path.PathMatcher;
import com.dalveren.navigator.routing.path.RegexPathMatcher;
import com.dalveren.pluginaccount.ui.socialaccounts.SocialAccountsActivity;

public final class SocialAccountsRoute extends CommonServiceRoute {
    @Override
    public Class<? extends Activity> getActivityClass() {
        return SocialAccountsActivity.class;
    }

    @Override
    public PathMatcher getPathMatcher() {
        // This pattern has no PLUGIN_ prefix, unlike the other account routes, so it matches a
        // different style of path.
        return new RegexPathMatcher("n/SOCIAL_ACCOUNTS");
    }
}
