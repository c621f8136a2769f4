/*
 * Maps paths matching the regex n/PLUGIN_SET_NEW_PASSWORD_PAGE to SetNewPasswordActivity. Intent
 * creation is left to the inherited CommonServiceRoute behaviour.
 */
package com.dalveren.pluginaccount.apprl.routes;

import android.app.Activity;

import com.dalveren.app.apprl.routes.base.CommonServiceRoute;
import com.dalveren.navigator.routing.path.PathMatcher;
import com.dalveren.navigator.routing.path.RegexPathMatcher;
import com.dalveren.pluginaccount.ui.changepassword.setnewpassword.SetNewPasswordActivity;

public final class SetNewPasswordRoute extends CommonServiceRoute {
    @Override
    public Class<? extends Activity> getActivityClass() {
        return SetNewPasswordActivity.class;
    }

    @Override
    public PathMatcher getPathMatcher() {
        // The string is a regular expression, so any change to it alters which paths reach the
        // new-password screen.
        return new RegexPathMatcher("n/PLUGIN_SET_NEW_PASSWORD_PAGE");
    }
}
