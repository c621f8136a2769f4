/*
 * Builds one create_full_duration analytics event from the values captured at construction and
 * sends it. invoke boxes the fields into a string-keyed map, then reads them back into a Gson
 * tree. The tree holds params (create_type, duration), position (pre_page, current_page), meta
 * (business_id) and a top-level tracker_version of "2.0". It pairs that tree with an
 * SSZMediaTrackEventEntity, marked with page type video and operation action_video, and hands both
 * to TrackHelper.send. The tracker taken from the context must be non-null, or invoke stops before
 * anything is sent.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.util.track.trackv2.TrackEventReporter;

import java.util.HashMap;
import java.util.Objects;

/**
 * All fields are final and invoke changes nothing, so each call of invoke sends the same event
 * again; calling it twice reports twice.
 */
public class CreateFullDurationTrack implements MediaTrackReporter.TrackAction {

    public final MediaTrackReporter context;
    public final int businessId;
    public final String currentPage;
    public final String prePage;
    public final String createType;
    public final long duration;

    public CreateFullDurationTrack(MediaTrackReporter context, int businessId, String currentPage, String prePage, String createType, long duration) {
        this.context = context;
        this.businessId = businessId;
        this.currentPage = currentPage;
        this.prePage = prePage;
        this.createType = createType;
        this.duration = duration;
    }

    @Override
    public void invoke() {
        TrackEventReporter trackerV2 = context.trackerV2;
        int businessId = this.businessId;
        String currentPage = this.currentPage;
        String prePage = this.prePage;
        String createType = this.createType;
        long duration = this.duration;
        // Each value goes in boxed and comes back out with a cast of the matching type: duration
        // is a long, so it is stored as Long. If a field type changes, its cast below must change
        // too, or invoke throws ClassCastException.
        HashMap<String, Object> map = new HashMap<>();
        map.put("event_name", "create_full_duration");
        map.put("create_type", createType);
        map.put("duration", duration);
        map.put("pre_page", prePage);
        map.put("current_page", currentPage);
        map.put("business_id", businessId);
        map.put("tracker_version", "2.0");
        // Throws NullPointerException when the context has no tracker, which ends invoke before
        // any JSON is built or passed to TrackHelper.
        Objects.requireNonNull(trackerV2);
        JsonObject event = new JsonObject();
        event.addProperty("event_name", "create_full_duration");
        JsonObject params = new JsonObject();
        params.addProperty("create_type", (String) map.get("create_type"));
        // Unboxes the stored Long, so for example a duration of 4200 is written as the JSON number
        // 4200, not as a string.
        params.addProperty("duration", ((Long) map.get("duration")).longValue());
        event.add("params", params);
        JsonObject position = new JsonObject();
        position.addProperty("pre_page", (String) map.get("pre_page"));
        position.addProperty("current_page", (String) map.get("current_page"));
        event.add("position", position);
        JsonObject meta = new JsonObject();
        meta.addProperty("business_id", (Integer) map.get("business_id"));
        event.add("meta", meta);
        // tracker_version sits at the top level next to event_name, not inside params or meta.
        event.addProperty("tracker_version", (String) map.get("tracker_version"));
        SSZMediaTrackEventEntity track = new SSZMediaTrackEventEntity();
        track.setPage_type("video");
        track.setOperation("action_video");
        // The target type repeats the event_name written into the JSON, so both must change
        // together.
        track.setTarget_type("create_full_duration");
        TrackHelper.send(event, track);
    }
}
