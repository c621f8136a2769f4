/*
 * Reports a tap on the duet guide popup as a version "2.0" tracking event. invoke stages the
 * captured ids and page names in a map, requires the tracker's trackerV2 to be non-null, and nests
 * the values into params, position and meta objects. A SSZMediaTrackEventEntity tagged click /
 * duet_guide_pop_click / video goes to TrackHelper.send together with the JSON.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.util.track.trackv2.TrackEventReporter;

import java.util.HashMap;
import java.util.Objects;

public class DuetGuidePopClickTrack implements MediaTrackReporter.TrackAction {
    public final MediaTrackReporter tracker;
    /**
     * Autoboxed to Integer when put in the map, which is the type the (Integer) cast in the meta
     * step expects.
     */
    public final int businessId;
    public final String currentPage;
    public final String prePage;
    public final String creationId;

    public DuetGuidePopClickTrack(MediaTrackReporter tracker, int businessId, String currentPage, String prePage, String creationId) {
        this.tracker = tracker;
        this.businessId = businessId;
        this.currentPage = currentPage;
        this.prePage = prePage;
        this.creationId = creationId;
    }

    @Override
    public void invoke() {
        TrackEventReporter trackerV2 = tracker.trackerV2;
        // Values are typed Object, so each read below casts back to the type that was put;
        // changing a field's type without changing its cast throws ClassCastException in invoke.
        HashMap<String, Object> keyValueMap = new HashMap<>();
        keyValueMap.put("event_name", "duet_guide_pop_click");
        keyValueMap.put("creation_id", this.creationId);
        keyValueMap.put("current_page", this.currentPage);
        keyValueMap.put("pre_page", this.prePage);
        keyValueMap.put("business_id", this.businessId);
        keyValueMap.put("tracker_version", "2.0");
        // Throws NullPointerException when trackerV2 is null, after the map is filled and before
        // the JSON is built, so no event is sent.
        Objects.requireNonNull(trackerV2);
        JsonObject eventJson = new JsonObject();
        eventJson.addProperty("event_name", (String) keyValueMap.get("event_name"));
        JsonObject params = new JsonObject();
        params.addProperty("creation_id", (String) keyValueMap.get("creation_id"));
        eventJson.add("params", params);
        JsonObject position = new JsonObject();
        position.addProperty("current_page", (String) keyValueMap.get("current_page"));
        position.addProperty("pre_page", (String) keyValueMap.get("pre_page"));
        eventJson.add("position", position);
        JsonObject meta = new JsonObject();
        // business_id goes out as a JSON number; for example businessId 7 gives
        // "meta":{"business_id":7}.
        meta.addProperty("business_id", (Integer) keyValueMap.get("business_id"));
        eventJson.add("meta", meta);
        eventJson.addProperty("tracker_version", (String) keyValueMap.get("tracker_version"));
        // The entity's target type repeats the event name, and its operation marks the event as a
        // click.
        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type("video");
        entity.setOperation("click");
        entity.setTarget_type("duet_guide_pop_click");
        TrackHelper.send(eventJson, entity);
    }
}
