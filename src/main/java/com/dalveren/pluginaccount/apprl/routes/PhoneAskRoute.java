/*
 * Maps paths matching the regex n/PLUGIN_PHONE_ASK_PAGE to PhoneAskActivity. Intent creation is
 * inherited from CommonServiceRoute.
 */
package com.dalveren.pluginaccount.apprl.routes;

import android.app.Activity;

import com.dalveren.app.apprl.routes.base.CommonServiceRoute;
import com.dalveren.navigator.routing.path.PathMatcher;
import com.dalveren.navigator.routing.path.RegexPathMatcher;
import com.dalveren.pluginaccount.ui.changepassword.phoneask.PhoneAskActivity;

public final class PhoneAskRoute extends CommonServiceRoute {
    @Override
    public Class<? extends Activity> getActivityClass() {
        return PhoneAskActivity.class;
    }

    @Override
    public PathMatcher getPathMatcher() {
        // The string is a regular expression, so changing it changes which paths open the
        // phone-ask screen.
        return new RegexPathMatcher("n/PLUGIN_PHONE_ASK_PAGE");
    }
}
