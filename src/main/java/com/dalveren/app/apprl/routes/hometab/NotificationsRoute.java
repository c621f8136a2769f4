/*
 * Opens the notification tab of the home screen, gated on the session's login state. A signed-out
 * user is sent to the login screen after the route's URL is saved as the pending redirect, wrapped
 * in a home link. A signed-in user is redirected in place when HomeActivity is current. Otherwise
 * a CLEAR_TOP home intent carrying the "notification" redirect is started.
 */
package com.dalveren.app.apprl.routes.hometab;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.ui.auth2.login.LoginActivity_;
import com.dalveren.app.ui.home.HomeActivity;
import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.navigator.routing.ActivityRoute;
import com.dalveren.navigator.routing.ParsedRoute;
import com.dalveren.navigator.routing.path.PathMatcher;
import com.dalveren.navigator.routing.path.SimplePathMatcher;

public class NotificationsRoute extends ActivityRoute {

    @Override
    public Class<? extends Activity> getActivityClass() {
        return HomeActivity_.class;
    }

    @Override
    public void onNavigate(Activity currentActivity, ParsedRoute route, JsonObject queryObject, boolean isRoot, boolean clearInactiveActivityBelow) {
        if (!ShopeeApplication.get().appSession.userInfo().isLoggedIn()) {

            // after login, come back to this route through home
            ReactApplication.pendingRedirectUrl = "home?apprl=" + Uri.encode(route.url);

            Intent intent = new Intent(currentActivity, LoginActivity_.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            if (currentActivity instanceof Activity) {
                // A negative request code makes startActivityForResult behave like startActivity,
                // so no result comes back to this activity.
                int requestCode = -1;
                currentActivity.startActivityForResult(intent, requestCode, null);
            } else {
                currentActivity.startActivity(intent, null);
            }

        } else {
            if (currentActivity instanceof HomeActivity) {
                ((HomeActivity) currentActivity).intentHandler.handleRedirect("notification");
            } else {
                Intent intent = new Intent(currentActivity, HomeActivity_.class);
                // Only the tab name travels in this intent; the route itself is not attached.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("redirect", "notification");
                if (currentActivity instanceof Activity) {
                    int requestCode = -1;
                    currentActivity.startActivityForResult(intent, requestCode, null);
                } else {
                    currentActivity.startActivity(intent, null);
                }
            }
        }
    }

    @Override
    public PathMatcher getPathMatcher() {
        return new SimplePathMatcher("NOTIFICATIONS");
    }

    @Override
    public boolean isSingleTop() {
        return true;
    }
}
