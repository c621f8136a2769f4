/*
 * Routes the "OTP_SERVICE" path to OtpV4SharedServiceProxyActivity_ and passes the full params
 * JSON as the "requestData" extra. The intent is built only when all four required keys are
 * present.
 */
package com.dalveren.app.apprl.routes;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.dalveren.app.ui.auth2.OtpV4SharedServiceProxyActivity_;
import com.dalveren.navigator.routing.ActivityRoute;
import com.dalveren.navigator.routing.ParsedRoute;
import com.dalveren.navigator.routing.path.PathMatcher;
import com.dalveren.navigator.routing.path.SimplePathMatcher;

public final class OtpServiceRoute extends ActivityRoute {
    @Override
    public Class<OtpV4SharedServiceProxyActivity_> getActivityClass() {
        return OtpV4SharedServiceProxyActivity_.class;
    }

    @Override
    public Intent createIntent(Activity activity, ParsedRoute parsedRoute, JsonObject params, boolean fromExternal) {
        // has checks only presence, so {"appID":1,"pageID":2,"operation":3,"scenario":4} passes
        // with any value types. Dropping any one key, or passing null params, returns null.
        if (params != null && params.has("appID") && params.has("pageID") && params.has("operation") && params.has("scenario")) {
            Intent intent = new Intent(activity, OtpV4SharedServiceProxyActivity_.class);
            intent.putExtra("requestData", params.toString());
            return intent;
        }
        return null;
    }

    @Override
    public PathMatcher getPathMatcher() {
        return new SimplePathMatcher("OTP_SERVICE");
    }
}
