/*
 * Maps paths matching the regex n/PLUGIN_CHECK_PASSWORD_PAGE to CheckPasswordActivity. Intent
 * creation is left to the inherited CommonServiceRoute behaviour.
 */
package com.dalveren.pluginaccount.apprl.routes;

import android.app.Activity;

import com.dalveren.app.apprl.routes.base.CommonServiceRoute;
import com.dalveren.navigator.routing.path.PathMatcher;
import com.dalveren.navigator.routing.path.RegexPathMatcher;
import com.dalveren.pluginaccount.ui.changepassword.checkpassword.CheckPasswordActivity;

public final class CheckPasswordRoute extends CommonServiceRoute {
    @Override
    public Class<? extends Activity> getActivityClass() {
        return CheckPasswordActivity.class;
    }

    @Override
    public PathMatcher getPathMatcher() {
        // The string is a regular expression, so adding metacharacters to it changes which paths
        // match.
        return new RegexPathMatcher("n/PLUGIN_CHECK_PASSWORD_PAGE");
    }
}
