/*
 * Routes n/PLUGIN_EDIT_PROFILE_PAGE to EditProfileActivity with an intent it builds itself. An
 * optional shouldClearTop flag in the route's JSON chooses between two sets of launch flags.
 */
package com.dalveren.pluginaccount.apprl.routes;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dalveren.app.apprl.routes.base.CommonServiceRoute;
import com.dalveren.navigator.routing.ParsedRoute;
import com.dalveren.navigator.routing.path.PathMatcher;
import com.dalveren.navigator.routing.path.RegexPathMatcher;
import com.dalveren.pluginaccount.ui.editprofile.EditProfileActivity;

import kotlin.Result;
import kotlin.ResultKt;

public final class EditProfileRoute extends CommonServiceRoute {
    @Override
    public Class<? extends Activity> getActivityClass() {
        // No activity class is given here; createIntent creates the Intent for EditProfileActivity
        // directly.
        return null;
    }

    @Override
    public PathMatcher getPathMatcher() {
        return new RegexPathMatcher("n/PLUGIN_EDIT_PROFILE_PAGE");
    }

    @Override
    public Intent createIntent(Activity activity, ParsedRoute parsedRoute, JsonObject jsonObject, boolean flag) {
        // Holds either a Boolean or a Result.Failure, following Kotlin's runCatching pattern, so
        // that a parse error can be replaced by a default.
        Object result;
        Intent intent = new Intent(activity, EditProfileActivity.class);
        try {
            boolean clearTop = true;
            JsonElement element;
            // The flag is false when the JSON is null, the key is absent, or the value reads as
            // false. For example, {"shouldClearTop": true} gives true, while {} gives false.
            if (jsonObject == null || (element = jsonObject.get("shouldClearTop")) == null || !element.getAsBoolean()) {
                clearTop = false;
            }
            result = Boolean.valueOf(clearTop);
        } catch (Throwable error) {
            result = ResultKt.createFailure(error);
        }
        Object fallback = Boolean.FALSE;
        // Any failure falls back to false, so a bad flag only drops the clear-top behaviour.
        if (result instanceof Result.Failure) {
            result = fallback;
        }
        Boolean shouldClearTop = (Boolean) result;
        // CLEAR_TOP | SINGLE_TOP when requested, otherwise SINGLE_TOP only
        if (shouldClearTop.booleanValue()) {
            intent.addFlags(603979776);
        } else {
            intent.addFlags(536870912);
        }
        return intent;
    }
}
