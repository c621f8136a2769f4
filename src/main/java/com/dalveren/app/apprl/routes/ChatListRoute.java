/*
 * Chat list route that accepts two paths through one matcher and branches on the path when it
 * builds the intent. Both paths open the same activity; only the status path gets custom extras.
 */
package com.dalveren.app.apprl.routes;

import android.app.Activity;
import android.content.Intent;

import com.ixtefen.android.appkit.logging.Logger2;
import com.google.gson.JsonObject;
import com.dalveren.app.apprl.routes.base.CommonServiceRoute;
import com.dalveren.app.ui.chat2.ChatListActivity_;
import com.dalveren.navigator.routing.ParsedRoute;
import com.dalveren.navigator.routing.path.PathMatcher;
import com.dalveren.navigator.routing.path.SimplePathMatcher;

/**
 * Opens ChatListActivity_ for "CHAT_LIST" (intent building inherited from CommonServiceRoute), and
 * on tab index 1 for "STATUS_LIST".
 */
public final class ChatListRoute extends CommonServiceRoute {

    private static final String STATUS_LIST = "STATUS_LIST";

    @Override
    public PathMatcher getPathMatcher() {
        return new SimplePathMatcher("CHAT_LIST") {
            @Override
            public boolean matches(ParsedRoute route) {
                // super.matches covers "CHAT_LIST"; the extra check also requires a non-null,
                // valid route whose path is exactly "STATUS_LIST".
                return super.matches(route) || (route != null && route.isValid() && STATUS_LIST.equals(route.path));
            }
        };
    }

    @Override
    public Class<ChatListActivity_> getActivityClass() {
        return ChatListActivity_.class;
    }

    @Override
    public Intent createIntent(Activity context, ParsedRoute parsedRoute, JsonObject jsonObject, boolean nativeAnimOut) {
        // A null route or any path other than STATUS_LIST goes to the inherited intent building.
        if (parsedRoute == null || !STATUS_LIST.equals(parsedRoute.path)) {
            return super.createIntent(context, parsedRoute, jsonObject, nativeAnimOut);
        }

        try {
            Intent intent = new Intent(context, ChatListActivity_.class);
            intent.putExtra("tabIndex", 1);
            // The whole JSON object is passed as text, so {"from":"push"} becomes the string
            // {"from":"push"}; with no JSON the extra is an empty string.
            String fromSource = (jsonObject != null) ? jsonObject.toString() : "";
            if (fromSource == null) fromSource = "";
            intent.putExtra("fromSource", fromSource);
            return intent;
        } catch (Exception e) {
            Logger2.d(e);
        }

        return null;
    }
}
