package com.dalveren.sdk.event;

import com.google.gson.JsonObject;

/**
 * A JsonEvent under the name its senders use.
 */
public class SdkEvent extends JsonEvent {
    public SdkEvent(JsonObject data) {
        super(data);
    }
}
