/*
 * Routes n/PLUGIN_IS_AUTH_PROXY_PAGE to IsAuthProxyActivity and passes the caller's route JSON
 * through unchanged as the activity's input. ChangePasswordRoute reaches the same activity but
 * builds its own BindParam JSON instead.
 */
package com.dalveren.pluginaccount.apprl.routes;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.dalveren.app.apprl.routes.base.CommonServiceRoute;
import com.dalveren.materialdialogs.IntentUtils;
import com.dalveren.navigator.routing.ParsedRoute;
import com.dalveren.navigator.routing.path.PathMatcher;
import com.dalveren.navigator.routing.path.RegexPathMatcher;
import com.dalveren.pluginaccount.ui.changepassword.IsAuthProxyActivity;

public final class IsAuthProxyRoute extends CommonServiceRoute {
    @Override
    public Class<? extends Activity> getActivityClass() {
        // No activity class is given here because createIntent targets IsAuthProxyActivity
        // explicitly.
        return null;
    }

    @Override
    public PathMatcher getPathMatcher() {
        return new RegexPathMatcher("n/PLUGIN_IS_AUTH_PROXY_PAGE");
    }

    @Override
    public Intent createIntent(Activity activity, ParsedRoute parsedRoute, JsonObject jsonObject, boolean flag) {
        // Unlike ChangePasswordRoute, this passes whatever JSON the caller sent, including null,
        // without adding or checking fields.
        return IntentUtils.buildIntent(activity, IsAuthProxyActivity.class, jsonObject);
    }
}
