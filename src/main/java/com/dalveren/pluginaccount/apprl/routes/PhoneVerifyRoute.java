/*
 * Maps paths matching the regex n/PLUGIN_PHONE_VERIFY_PAGE to PhoneVerifyActivity. Intent
 * construction is left to CommonServiceRoute.
 */
package com.dalveren.pluginaccount.apprl.routes;

import android.app.Activity;

import com.dalveren.app.apprl.routes.base.CommonServiceRoute;
import com.dalveren.navigator.routing.path.PathMatcher;
import com.dalveren.navigator.routing.path.RegexPathMatcher;
import com.dalveren.pluginaccount.ui.changepassword.phoneverify.PhoneVerifyActivity;

public final class PhoneVerifyRoute extends CommonServiceRoute {
    @Override
    public Class<? extends Activity> getActivityClass() {
        return PhoneVerifyActivity.class;
    }

    @Override
    public PathMatcher getPathMatcher() {
        // The string is a regular expression, so editing it alters which incoming paths open the
        // phone verification screen.
        return new RegexPathMatcher("n/PLUGIN_PHONE_VERIFY_PAGE");
    }
}
