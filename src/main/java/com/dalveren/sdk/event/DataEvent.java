package com.dalveren.sdk.event;

import com.google.gson.JsonObject;

/**
 * A JsonEvent under the name its senders use.
 */
public class DataEvent extends JsonEvent {
    public DataEvent(JsonObject data) {
        super(data);
    }
}
