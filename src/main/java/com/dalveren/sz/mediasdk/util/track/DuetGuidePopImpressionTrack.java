/*
 * Reports that the duet guide popup was shown, as a version "2.0" impression event. invoke stages
 * the captured values in a map, requires the tracker's trackerV2 to be non-null, and builds the
 * same params, position and meta layout as the click tracks. The difference is the wrapping: that
 * object sits inside a "viewed_objects" array. TrackHelper.send receives it with a
 * SSZMediaTrackEventEntity tagged impression / duet_guide_pop_impression / video.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.util.track.trackv2.TrackEventReporter;

import java.util.HashMap;
import java.util.Objects;

public class DuetGuidePopImpressionTrack implements MediaTrackReporter.TrackAction {
    public final MediaTrackReporter tracker;
    public final int businessId;
    public final String currentPage;
    public final String prePage;
    public final String creationId;

    public DuetGuidePopImpressionTrack(MediaTrackReporter tracker, int businessId, String currentPage, String prePage, String creationId) {
        this.tracker = tracker;
        this.businessId = businessId;
        this.currentPage = currentPage;
        this.prePage = prePage;
        this.creationId = creationId;
    }

    @Override
    public void invoke() {
        TrackEventReporter trackerV2 = tracker.trackerV2;
        // Object-valued map: the String and Integer casts below must match the types put here, or
        // invoke throws ClassCastException.
        HashMap<String, Object> keyValueMap = new HashMap<>();
        keyValueMap.put("event_name", "duet_guide_pop_impression");
        keyValueMap.put("creation_id", this.creationId);
        keyValueMap.put("current_page", this.currentPage);
        keyValueMap.put("pre_page", this.prePage);
        keyValueMap.put("business_id", this.businessId);
        keyValueMap.put("tracker_version", "2.0");
        // Throws NullPointerException when trackerV2 is null, before any JSON exists, so no
        // impression is sent.
        Objects.requireNonNull(trackerV2);
        // The top-level object gets only the array; the result is
        // {"viewed_objects":[{"event_name":"duet_guide_pop_impression","params":{...},"position":{...},"meta":{...},"tracker_version":"2.0"}]}.
        JsonObject eventJson = new JsonObject();
        JsonArray viewedObjects = new JsonArray();
        // the impression is sent as a single entry of "viewed_objects"
        JsonObject viewedObject = new JsonObject();
        viewedObject.addProperty("event_name", (String) keyValueMap.get("event_name"));
        JsonObject params = new JsonObject();
        params.addProperty("creation_id", (String) keyValueMap.get("creation_id"));
        viewedObject.add("params", params);
        JsonObject position = new JsonObject();
        position.addProperty("current_page", (String) keyValueMap.get("current_page"));
        position.addProperty("pre_page", (String) keyValueMap.get("pre_page"));
        viewedObject.add("position", position);
        JsonObject meta = new JsonObject();
        meta.addProperty("business_id", (Integer) keyValueMap.get("business_id"));
        viewedObject.add("meta", meta);
        viewedObject.addProperty("tracker_version", (String) keyValueMap.get("tracker_version"));
        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type("video");
        // Operation is impression, not click, which sets this event apart from the popup click
        // track.
        entity.setOperation("impression");
        entity.setTarget_type("duet_guide_pop_impression");
        // The element is added only after all its fields are set, and each invoke builds a new
        // array, so every call sends exactly one entry.
        viewedObjects.add(viewedObject);
        eventJson.add("viewed_objects", viewedObjects);
        TrackHelper.send(eventJson, entity);
    }
}
