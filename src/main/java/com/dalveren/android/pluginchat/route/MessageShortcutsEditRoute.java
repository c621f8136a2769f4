/*
 * Route for the MESSAGE_SHORTCUTS_EDIT path that builds its own Intent instead of naming an
 * activity class. createIntent reads optional position and msg values from the JSON payload and
 * copies them as extras into an Intent for MessageShortcutsEditActivity.
 */
package com.dalveren.android.pluginchat.route;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dalveren.android.pluginchat.ui.setting.messageshortcut.MessageShortcutsEditActivity;
import com.dalveren.navigator.routing.ActivityRoute;
import com.dalveren.navigator.routing.ParsedRoute;
import com.dalveren.navigator.routing.path.PathMatcher;
import com.dalveren.navigator.routing.path.SimplePathMatcher;

public final class MessageShortcutsEditRoute extends ActivityRoute {
    @Override
    public Intent createIntent(Activity activity, ParsedRoute parsedRoute, JsonObject jsonObject, boolean flag) {
        // Without a calling activity, or when reading the JSON throws, the method falls through
        // and returns null.
        if (activity != null) {
            try {
                String msg = null;
                JsonElement positionElement = jsonObject != null ? jsonObject.get("position") : null;
                // The position value must be readable as an int; a value such as "abc" makes
                // getAsInt throw, and the catch below turns that into a null Intent.
                Integer position = positionElement == null ? null : Integer.valueOf(positionElement.getAsInt());
                JsonElement msgElement = jsonObject != null ? jsonObject.get("msg") : null;
                if (msgElement != null) {
                    msg = msgElement.getAsString();
                }
                Intent intent = new Intent(activity, MessageShortcutsEditActivity.class);
                int defaultPosition = MessageShortcutsEditActivity.DEFAULT_POSITION;
                // Extras are added only for keys present in the payload, so {"msg":"hi"} yields an
                // Intent carrying just msg.
                if (position != null) {
                    intent.putExtra("position", position);
                }
                if (msg != null) {
                    intent.putExtra("msg", msg);
                }
                return intent;
            } catch (Throwable ignored) {
            }
        }
        return null;
    }

    @Override
    public Class getActivityClass() {
        return null;
    }

    @Override
    public PathMatcher getPathMatcher() {
        return new SimplePathMatcher("MESSAGE_SHORTCUTS_EDIT");
    }
}
