/*
 * Reports one beautify-button click as a version 2.0 tracking event. The constructor only stores
 * the page, creation and business identifiers. invoke copies them into a key map, builds a nested
 * Gson object from that map, and hands it to TrackHelper.send with an SSZMediaTrackEventEntity
 * that marks a click on the video page.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.util.track.trackv2.TrackEventReporter;

import java.util.HashMap;
import java.util.Objects;

public class BeautifyButtonClickTask implements MediaTrackReporter.TrackAction {
    public final MediaTrackReporter tracker;
    /**
     * Kept as a String, unlike the int business id of most sibling tasks. invoke reads it back
     * with a String cast, so changing this field's type means changing that cast as well, or the
     * read throws ClassCastException.
     */
    public final String businessId;
    public final String currentPage;
    public final String prePage;
    public final String creationId;

    public BeautifyButtonClickTask(MediaTrackReporter tracker,  String businessId, String currentPage, String prePage, String creationId) {
        this.tracker = tracker;
        this.businessId = businessId;
        this.currentPage = currentPage;
        this.prePage = prePage;
        this.creationId = creationId;
    }
    @Override
    public void invoke() {
        TrackEventReporter reporter = tracker.trackerV2;
        // Raw map of String keys to mixed values; every later read casts back to the type put
        // here.
        HashMap map = new HashMap();
        map.put("event_name", "beautify_button_click");
        map.put("creation_id", creationId);
        map.put("current_page", currentPage);
        map.put("pre_page", prePage);
        map.put("business_id", businessId);
        map.put("tracker_version", "2.0");
        // Throws NullPointerException before any JSON is built or sent when the tracker has no
        // trackerV2; a null tracker already fails at the first line of invoke.
        Objects.requireNonNull(reporter);
        JsonObject event = new JsonObject();
        event.addProperty("event_name", "beautify_button_click");
        JsonObject params = new JsonObject();
        params.addProperty("creation_id", (String) map.get("creation_id"));
        event.add("params", params);
        JsonObject position = new JsonObject();
        position.addProperty("current_page", (String) map.get("current_page"));
        position.addProperty("pre_page", (String) map.get("pre_page"));
        event.add("position", position);
        JsonObject meta = new JsonObject();
        meta.addProperty("business_id", (String) map.get("business_id"));
        event.add("meta", meta);
        event.addProperty("tracker_version", (String) map.get("tracker_version"));
        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        // The operation is click and target_type repeats the event name, so the entity and the
        // event describe the same action.
        entity.setOperation("click");
        entity.setTarget_type("beautify_button_click");
        entity.setPage_type("video");
        TrackHelper.send(event, entity);
    }
}
