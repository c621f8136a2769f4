/*
 * Maps the regex n/PLUGIN_LANGUAGE_SETTING_PAGE to LanguageSettingActivity. This route extends
 * ActivityRoute directly, unlike its sibling routes, which extend CommonServiceRoute.
 */
package com.dalveren.pluginaccount.apprl.routes;

import android.app.Activity;

import com.dalveren.navigator.routing.ActivityRoute;
import com.dalveren.navigator.routing.path.PathMatcher;
import com.dalveren.navigator.routing.path.RegexPathMatcher;
import com.dalveren.pluginaccount.ui.setting.language.LanguageSettingActivity;

public final class LanguageSettingRoute extends ActivityRoute {
    @Override
    public Class<? extends Activity> getActivityClass() {
        return LanguageSettingActivity.class;
    }

    @Override
    public PathMatcher getPathMatcher() {
        // The string is a regular expression, so editing it changes which paths reach the language
        // screen.
        return new RegexPathMatcher("n/PLUGIN_LANGUAGE_SETTING_PAGE");
    }
}
