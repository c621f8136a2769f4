package com.dalveren.sdk.event;

import com.google.gson.JsonObject;

/**
 * A JsonEvent under the name its senders use.
 */
public class EventData extends JsonEvent {
    public EventData(JsonObject data) {
        super(data);
    }
}
