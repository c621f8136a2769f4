package com.dalveren.app.web.bridge.modules;

import android.content.Context;

import com.dalveren.addon.common.ApiResponse;
import com.dalveren.app.web.WebRegister;
import com.dalveren.app.web.bridge.BaseBridgeModule;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * "sendEvent": hands the page's event ({"name": ..., "data": ...}) to every open page that
 * subscribed to it (WebRegister.sendEvent); a call without a name is answered with error 1.
 */
public class EventModule extends BaseBridgeModule {

    public EventModule(Context context) {
        super(context);
    }

    @Override
    public void onBridgeCalled(Object message) {
        JsonElement json = WebRegister.GSON.toJsonTree(message);
        JsonObject event = json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
        JsonElement name = event.get("name");
        if (name == null || !name.isJsonPrimitive()) {
            if (callback != null) {
                callback.fail(ApiResponse.withErrorMessage("Missing event name").toJsonObject());
            }
            return;
        }
        WebRegister.sendEvent(name.getAsString(), event.get("data"));
        if (callback != null) {
            callback.succeed(ApiResponse.emptySuccess().toJsonObject());
        }
    }

    @Override
    public String getHandlerName() {
        return "sendEvent";
    }

    @Override
    public void onDestroy() {
    }
}
