/*
 * Opens a notification folder for the "NOTIFICATION_FOLDER" path, chosen by the "type" param. The
 * key is looked up in NotiFolderRegistry, and the folder that is found builds its own intent. An
 * unknown key or any failure yields a null intent.
 */
package com.dalveren.app.apprl.routes;

import android.app.Activity;
import android.content.Intent;

import com.ixtefen.android.appkit.logging.Logger2;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dalveren.app.apprl.routes.base.CommonServiceRoute;
import com.dalveren.app.ui.actionbox2.notifolder.NotiFolder;
import com.dalveren.app.ui.actionbox2.notifolder.NotiFolderRegistry;
import com.dalveren.navigator.routing.ParsedRoute;
import com.dalveren.navigator.routing.path.PathMatcher;
import com.dalveren.navigator.routing.path.SimplePathMatcher;

public final class NotiFolderRoute extends CommonServiceRoute {
    @SuppressWarnings("rawtypes")
    @Override
    public Class getActivityClass() {
        return null;
    }

    @Override
    public Intent createIntent(Activity activity, ParsedRoute parsedRoute, JsonObject params, boolean fromExternal) {
        Intent i = null;
        // Any exception from reading the key, from the lookup or from the folder's builder is
        // logged at debug level, and the method then returns null.
        try {
            String notiFolderKey = null;
            if (params != null) {
                JsonElement typeElement = params.get("type");
                if (typeElement != null) {
                    notiFolderKey = typeElement.getAsString();
                }
            }
            // For {"type":"x"} the lookup uses "x"; with no params or no type, it is called with
            // null.
            NotiFolder notiFolder = NotiFolderRegistry.INSTANCE.findByKey(notiFolderKey);
            i = notiFolder != null ? notiFolder.buildIntent(activity, parsedRoute, params, fromExternal) : null;
        } catch (Exception e) {
            Logger2.d(e);
        }
        return i;
    }

    @Override
    public PathMatcher getPathMatcher() {
        return new SimplePathMatcher("NOTIFICATION_FOLDER");
    }
}
