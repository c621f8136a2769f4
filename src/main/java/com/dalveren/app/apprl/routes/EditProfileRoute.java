/*
 * Routes the "EDIT_PROFILE_PAGE" path to the edit-profile screen. Navigation through onNavigate
 * hands off to the app session's navigator with a plugin destination. createIntent instead builds
 * a direct intent for EditProfileActivity_ that carries the whole params JSON. Whether the route
 * counts as single-top follows a feature flag from the session config.
 */
package com.dalveren.app.apprl.routes;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.dalveren.app.apprl.routes.base.CommonServiceRoute;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.ui.home.me.editprofile.EditProfileActivity_;
import com.dalveren.navigator.Destination;
import com.dalveren.navigator.builder.IntentBuilder;
import com.dalveren.navigator.options.NavigationOptions;
import com.dalveren.navigator.routing.ParsedRoute;
import com.dalveren.navigator.routing.path.PathMatcher;
import com.dalveren.navigator.routing.path.SimplePathMatcher;

public class EditProfileRoute extends CommonServiceRoute {

    @Override
    public void onNavigate(Activity activity, ParsedRoute parsedRoute, JsonObject params, boolean internal, boolean animation) {
        ShopeeApplication.getInstance().appSession.getNavigator().launch(
                activity, Destination.fromPath("n/PLUGIN_EDIT_PROFILE_PAGE"), params, NavigationOptions.defaults());
    }

    @Override
    public Class<? extends Activity> getActivityClass() {
        return EditProfileActivity_.class;
    }

    @Override
    public Intent createIntent(Activity activity, ParsedRoute parsedRoute, JsonObject params, boolean fromExternal) {
        boolean shouldClearTop = false;
        // A missing key makes get return null and the call throw, and the empty catch turns that
        // into false. For example, {} gives SINGLE_TOP only, while {"shouldClearTop":true} adds
        // CLEAR_TOP.
        try {
            if (params.get("shouldClearTop").getAsBoolean()) shouldClearTop = true;
        } catch (Exception ignored) {
        }
        int flags = shouldClearTop
                ? Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP
                : Intent.FLAG_ACTIVITY_SINGLE_TOP;
        IntentBuilder builder = new IntentBuilder(activity, EditProfileActivity_.class);
        builder.intent.putExtra("PUSH_DATA_KEY", params.toString());
        builder.intent.addFlags(flags);
        return builder.build().intent;
    }

    @Override
    public PathMatcher getPathMatcher() {
        return new SimplePathMatcher("EDIT_PROFILE_PAGE");
    }

    @Override
    public boolean isSingleTop() {
        return ShopeeApplication.getInstance().appSession.featureConfig().isUsePluginAccountEditProfile();
    }
}
