/*
 * Captures one tracking call's event name, parameters and usage id, so TrackingHelper.trackAsync
 * can run trackEvent on a background thread. call returns null.
 */
package com.dalveren.sz.chatbot.util;

import com.google.gson.JsonObject;

import java.util.concurrent.Callable;

public final class EventTrackingTask implements Callable {
    public final TrackingHelper listener;
    public final String eventName;
    public final JsonObject params;
    public final int usageId;

    public EventTrackingTask(TrackingHelper listenerx, String eventNamex, JsonObject paramsx, int usageIdx) {
        listener = listenerx;
        eventName = eventNamex;
        params = paramsx;
        usageId = usageIdx;
    }

    @Override
    public final Object call() {
        listener.trackEvent(eventName, params, usageId);
        return null;
    }
}
