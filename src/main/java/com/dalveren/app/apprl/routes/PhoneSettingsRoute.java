/*
 * Maps the "PHONE_SETTINGS" path to PhoneSettingsActivity_. Only the activity class and matcher
 * are overridden, so intent creation and launch come from CommonServiceRoute, and no params are
 * read here.
 */
package com.dalveren.app.apprl.routes;

import android.app.Activity;

import com.dalveren.app.apprl.routes.base.CommonServiceRoute;
import com.dalveren.app.ui.myaccount.PhoneSettings.PhoneSettingsActivity_;
import com.dalveren.navigator.routing.path.PathMatcher;
import com.dalveren.navigator.routing.path.SimplePathMatcher;

public final class PhoneSettingsRoute extends CommonServiceRoute {
    @Override
    public Class<? extends Activity> getActivityClass() {
        return PhoneSettingsActivity_.class;
    }

    @Override
    public PathMatcher getPathMatcher() {
        return new SimplePathMatcher("PHONE_SETTINGS");
    }
}
