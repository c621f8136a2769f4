/*
 * Launches an intent that was built elsewhere, after tagging it with the parsed route through
 * DeepLinkHelper; a null intent does nothing. The clear flag picks between passing the result on
 * to the current activity's own caller and waiting for a result under a fixed request code.
 */
package com.dalveren.app.apprl.routes.base;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.dalveren.app.apprl.helpers.DeepLinkHelper;
import com.dalveren.commonbase.apprl.routes.base.IntentRouteHandler;
import com.dalveren.navigator.routing.ParsedRoute;

public final class DefaultIntentRoute implements IntentRouteHandler {
    @Override
    public void routeWithIntent(Activity currentActivity, ParsedRoute route, JsonObject data,
                                boolean isRoot, boolean clearInactiveActivityBelow, Intent intent) {
        if (intent != null) {
            DeepLinkHelper.putRouteExtra(intent, route);
            if (clearInactiveActivityBelow) {
                // FORWARD_RESULT makes the started activity reply to whoever started the current
                // one, so any result skips the current activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                currentActivity.startActivity(intent);
            } else {
                currentActivity.startActivityForResult(intent, 1021);
            }
        }

    }

    @Override
    public boolean isAvailable() {
        // Always offered, since this handler has no precondition of its own.
        return true;
    }

}
