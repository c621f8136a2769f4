/*
 * Route for "APP_SYSTEM_SETTINGS" that opens the system app-details settings screen instead of an
 * app activity. Because of that, getActivityClass returns null and createIntent builds the intent
 * itself. In DeepLinkHelper the "appSystemSetting" link name resolves to this path.
 */
package com.dalveren.app.apprl.routes;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.ixtefen.android.appkit.logging.Logger2;
import com.google.gson.JsonObject;
import com.dalveren.app.apprl.routes.base.CommonServiceRoute;
import com.dalveren.navigator.routing.ParsedRoute;
import com.dalveren.navigator.routing.path.PathMatcher;
import com.dalveren.navigator.routing.path.SimplePathMatcher;

public final class AppSettingsRoute extends CommonServiceRoute {

    @Override
    public PathMatcher getPathMatcher() {
        return new SimplePathMatcher("APP_SYSTEM_SETTINGS");
    }

    @Override
    public Class<?> getActivityClass() {
        return null;
    }

    @Override
    public Intent createIntent(final Activity context, final ParsedRoute parsedRoute, final JsonObject jsonObject, final boolean nativeAnimOut) {
        try {
            final Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // The package URI is a fixed string rather than one taken from the context, so this
            // always opens the details page of that one package.
            intent.setData(Uri.parse("package:com.dalveren.ar")); // package name
            // NEW_TASK, NO_HISTORY and EXCLUDE_FROM_RECENTS start settings in its own task, keep
            // it off the back stack once the user leaves, and keep it out of the recents list.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            return intent;
        } catch (Exception e) {
            Logger2.d(e);
        }

        return null;
    }
}
