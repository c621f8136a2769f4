/*
 * Maps paths matching the regex n/PLUGIN_EDIT_BIO_PAGE to EditProfileBioActivity. Intent creation
 * is left to the CommonServiceRoute parent.
 */
package com.dalveren.pluginaccount.apprl.routes;

import android.app.Activity;

import com.dalveren.app.apprl.routes.base.CommonServiceRoute;
import com.dalveren.navigator.routing.path.PathMatcher;
import com.dalveren.navigator.routing.path.RegexPathMatcher;
import com.dalveren.pluginaccount.ui.editprofile.bio.EditProfileBioActivity;

public final class EditBioRoute extends CommonServiceRoute {
    @Override
    public Class<? extends Activity> getActivityClass() {
        return EditProfileBioActivity.class;
    }

    @Override
    public PathMatcher getPathMatcher() {
        // The string is a regular expression, so editing it changes which incoming paths reach the
        // bio editor.
        return new RegexPathMatcher("n/PLUGIN_EDIT_BIO_PAGE");
    }
}
