/*
 * Maps paths matching the regex n/PLUGIN_MAIL_SETTING_PAGE to MailSettingActivity. Intent creation
 * is inherited from CommonServiceRoute.
 */
package com.dalveren.pluginaccount.apprl.routes;

import android.app.Activity;

import com.dalveren.app.apprl.routes.base.CommonServiceRoute;
import com.dalveren.navigator.routing.path.PathMatcher;
import com.dalveren.navigator.routing.path.RegexPathMatcher;
import com.dalveren.pluginaccount.ui.changepassword.mailsetting.MailSettingActivity;

public final class MailSettingRoute extends CommonServiceRoute {
    @Override
    public Class<? extends Activity> getActivityClass() {
        return MailSettingActivity.class;
    }

    @Override
    public PathMatcher getPathMatcher() {
        // The string is a regular expression, so any change to it alters which paths open the mail
        // setting screen.
        return new RegexPathMatcher("n/PLUGIN_MAIL_SETTING_PAGE");
    }
}
