/*
 * Maps the "FACEBOOK_PAGE" path to FacebookPageActivity_, which is launched for a result with a
 * fixed request code. The params are decoded into FacebookPageData and only the page id is passed
 * on. getActivityClass returns null, so the intent comes from createIntent alone.
 */
package com.dalveren.app.apprl.routes;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.dalveren.app.apprl.routes.base.StartForResultRoute;
import com.dalveren.app.ui.product.add.FacebookPageActivity_;
import com.dalveren.app.web.protocol.FacebookPageData;
import com.dalveren.navigator.JsonConfig;
import com.dalveren.navigator.routing.ParsedRoute;
import com.dalveren.navigator.routing.path.PathMatcher;
import com.dalveren.navigator.routing.path.SimplePathMatcher;

public final class FacebookPageRoute extends StartForResultRoute {
    
    @SuppressWarnings("rawtypes")
    @Override
    public Class getActivityClass() {
        return null;
    }

    @Override
    public Intent createIntent(Activity activity, ParsedRoute parsedRoute, JsonObject params, boolean fromExternal) {
        FacebookPageData data = JsonConfig.gson.fromJson(params, FacebookPageData.class);
        // When params is null, Gson yields null and the route returns no intent.
        if (data != null) {
            Intent intent = new Intent(activity, FacebookPageActivity_.class);
            intent.putExtra("pageId", data.getPageId());
            return intent;
        }
        return null;
    }

    @Override
    public PathMatcher getPathMatcher() {
        return new SimplePathMatcher("FACEBOOK_PAGE");
    }

    @Override
    public int getRequestCode() {
        return 550;
    }
}
