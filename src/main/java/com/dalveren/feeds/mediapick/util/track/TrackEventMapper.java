package com.dalveren.feeds.mediapick.util.track;

import com.google.gson.JsonObject;
import com.dalveren.sz.ssztracking.SSZTracker;

import io.reactivex.functions.Function;

/**
 * Sends one media-pick tracking event (e.g. 10002 cover extracted, 10004 upload result) with its
 * properties as the JSON body, on the thread the stream runs on; hands on the body it sent. The
 * events carry no scene of their own, so they go out under scene 0 like the other media SDK
 * events that have none.
 */
public final class TrackEventMapper implements Function<Integer, String> {
    public final int eventId;
    public final JsonObject properties;

    public TrackEventMapper(int eventId, JsonObject properties) {
        this.eventId = eventId;
        this.properties = properties;
    }

    @Override
    public String apply(Integer ignored) {
        String body = properties == null ? "{}" : properties.toString();
        SSZTracker.report(0, eventId, System.currentTimeMillis(), body);
        return body;
    }
}
