/*
 * Maps paths matching the regex n/PLUGIN_EDIT_PROFILE_NICKNAME_PAGE to EditNicknameActivity.
 * Intent construction is inherited from CommonServiceRoute.
 */
package com.dalveren.pluginaccount.apprl.routes;

import android.app.Activity;

import com.dalveren.app.apprl.routes.base.CommonServiceRoute;
import com.dalveren.navigator.routing.path.PathMatcher;
import com.dalveren.navigator.routing.path.RegexPathMatcher;
import com.dalveren.pluginaccount.ui.editprofile.nickname.EditNicknameActivity;

public final class EditNicknameRoute extends CommonServiceRoute {
    @Override
    public Class<? extends Activity> getActivityClass() {
        return EditNicknameActivity.class;
    }

    @Override
    public PathMatcher getPathMatcher() {
        // The string is a regular expression, so any pattern change alters which paths open the
        // nickname editor.
        return new RegexPathMatcher("n/PLUGIN_EDIT_PROFILE_NICKNAME_PAGE");
    }
}
