package com.dalveren.sdk.event;

import com.google.gson.JsonObject;

/**
 * A JsonEvent under the name its senders use.
 */
public class EventWrapper extends JsonEvent {
    public EventWrapper(JsonObject data) {
        super(data);
    }
}
