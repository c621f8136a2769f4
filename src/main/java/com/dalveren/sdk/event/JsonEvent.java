package com.dalveren.sdk.event;

import com.google.gson.JsonObject;

/**
 * An event carrying a JSON object.
 */
public class JsonEvent extends Event {
    public final JsonObject data;

    public JsonEvent(JsonObject data) {
        this.data = data;
    }

    public JsonObject getData() {
        return data;
    }
}
