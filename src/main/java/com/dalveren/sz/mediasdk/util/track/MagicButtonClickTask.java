/*
 * Reports a click on the magic button as a version 2.0 click event, carrying the magic id and an
 * is_popped flag. invoke stages the values in a raw map and requires the tracker's trackerV2. It
 * builds params, position and meta from the map and passes the event, with a click entity for the
 * video page, to TrackHelper.send.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.util.track.trackv2.TrackEventReporter;

import java.util.HashMap;
import java.util.Objects;

public class MagicButtonClickTask implements MediaTrackReporter.TrackAction {
    public final MediaTrackReporter tracker;
    /**
     * String-typed business id, as in the beautify button task; the meta section reads it back
     * with a String cast.
     */
    public final String businessId;
    public final String currentPage;
    public final String prePage;
    public final String creationId;
    public final String magicId;
    /**
     * Reported as a JSON number under params, not as a boolean.
     */
    public final int isPopped;

    public MagicButtonClickTask(MediaTrackReporter tracker, String businessId, String currentPage, String prePage, String creationId, String magicId, int isPopped) {
        this.tracker = tracker;
        this.businessId = businessId;
        this.currentPage = currentPage;
        this.prePage = prePage;
        this.creationId = creationId;
        this.magicId = magicId;
        this.isPopped = isPopped;
    }

    @Override
    public void invoke() {
        TrackEventReporter reporter = tracker.trackerV2;
        HashMap map = new HashMap();
        map.put("event_name", "magic_button_click");
        map.put("creation_id", creationId);
        map.put("magic_id", magicId);
        map.put("is_popped", isPopped);
        map.put("current_page", currentPage);
        map.put("pre_page", prePage);
        map.put("business_id", businessId);
        map.put("tracker_version", "2.0");
        // Throws NullPointerException when trackerV2 is null, before any JSON is built.
        Objects.requireNonNull(reporter);
        JsonObject event = new JsonObject();
        event.addProperty("event_name", "magic_button_click");
        JsonObject params = new JsonObject();
        params.addProperty("creation_id", (String) map.get("creation_id"));
        params.addProperty("magic_id", (String) map.get("magic_id"));
        // The map gives back a boxed Integer, and the null branch would report 0. Because isPopped
        // is a primitive int, the stored value, for example 1, is always present and is written
        // unchanged.
        Integer popped = (Integer) map.get("is_popped");
        params.addProperty("is_popped", popped == null ? 0 : popped.intValue());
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
        entity.setOperation("click");
        entity.setTarget_type("magic_button_click");
        entity.setPage_type("video");
        TrackHelper.send(event, entity);
    }
}
