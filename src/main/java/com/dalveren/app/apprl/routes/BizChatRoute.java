/*
 * Route for "BIZ_CHAT" that builds a BizChatActivity_ intent from JSON parameters. bizID and
 * conversationID are required and orderID is optional. A missing required field or a failed
 * conversion yields null instead of an intent.
 */
package com.dalveren.app.apprl.routes;

import android.app.Activity;
import android.content.Intent;

import com.ixtefen.android.appkit.logging.Logger2;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dalveren.app.apprl.routes.base.CommonServiceRoute;
import com.dalveren.app.ui.bizchat.BizChatActivity_;
import com.dalveren.navigator.routing.ParsedRoute;
import com.dalveren.navigator.routing.path.PathMatcher;
import com.dalveren.navigator.routing.path.SimplePathMatcher;

public final class BizChatRoute extends CommonServiceRoute {

    @Override
    public PathMatcher getPathMatcher() {
        return new SimplePathMatcher("BIZ_CHAT");
    }

    @Override
    public Class<?> getActivityClass() {
        return null;
    }

    @Override
    public Intent createIntent(Activity context, ParsedRoute parsedRoute, JsonObject jsonObject, boolean nativeAnimOut) {
        try {
            if (jsonObject == null) return null;

            JsonElement bizIDEl = jsonObject.get("bizID");
            if (bizIDEl == null) return null;
            // getAsInt throws for a non-numeric value such as "abc", and the Throwable catch turns
            // that into a null return.
            int bizID = bizIDEl.getAsInt();

            JsonElement convIDEl = jsonObject.get("conversationID");
            if (convIDEl == null) return null;
            String convIDStr = convIDEl.getAsString();
            if (convIDStr == null) return null;
            // Reading through a string accepts both "123" and the number 123, giving 123L. A value
            // outside the long range, or one with a decimal point such as 1.0, throws
            // NumberFormatException.
            long conversationID = Long.parseLong(convIDStr);

            JsonElement orderIDEl = jsonObject.get("orderID");
            String orderID = orderIDEl != null ? orderIDEl.getAsString() : null;

            Intent intent = new Intent(context, BizChatActivity_.class);
            intent.putExtra("biz_id", bizID);
            intent.putExtra("conv_id", conversationID);
            // A missing orderID is stored as a null String extra.
            intent.putExtra("order_id", orderID);

            return intent;
        } catch (Throwable e) {
            Logger2.d(e);
        }

        return null;
    }
}
