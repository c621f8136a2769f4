/*
 * Reports a tap on the add control for local media in the background magic feature, as a version
 * "2.0" tracking event. invoke stages the creation, magic and background values with the page
 * context in a map, and requires the tracker's trackerV2 to be non-null. It then nests the values
 * into params, position and meta objects. The JSON and a SSZMediaTrackEventEntity tagged click /
 * bkgd_magic_local_media_cmpt_add_click / video are passed to TrackHelper.send.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.util.track.trackv2.TrackEventReporter;

import java.util.HashMap;
import java.util.Objects;

public class MagicMediaAddClickTrack implements MediaTrackReporter.TrackAction {
    public final MediaTrackReporter tracker;
    /**
     * Boxed to Integer in the map, matching the (Integer) cast used when meta is built.
     */
    public final int businessId;
    public final String currentPage;
    public final String prePage;
    public final String creationId;
    public final String magicId;
    public final String backgroundType;

    public MagicMediaAddClickTrack(MediaTrackReporter tracker, int businessId, String currentPage, String prePage, String creationId, String magicId, String backgroundType) {
        this.tracker = tracker;
        this.businessId = businessId;
        this.currentPage = currentPage;
        this.prePage = prePage;
        this.creationId = creationId;
        this.magicId = magicId;
        this.backgroundType = backgroundType;
    }


    @Override
    public void invoke() {
        TrackEventReporter trackerV2 = tracker.trackerV2;
        // Object-valued map: each read below casts back to the type that was put, so a field type
        // change must be mirrored in its cast or invoke throws ClassCastException.
        HashMap<String, Object> keyValueMap = new HashMap<>();
        keyValueMap.put("event_name", "bkgd_magic_local_media_cmpt_add_click");
        keyValueMap.put("creation_id", this.creationId);
        keyValueMap.put("magic_id", this.magicId);
        keyValueMap.put("background_type", this.backgroundType);
        keyValueMap.put("current_page", this.currentPage);
        keyValueMap.put("pre_page", this.prePage);
        keyValueMap.put("business_id", this.businessId);
        keyValueMap.put("tracker_version", "2.0");
        // Throws NullPointerException when trackerV2 is null, so the event is dropped before any
        // JSON is built.
        Objects.requireNonNull(trackerV2);
        JsonObject eventJson = new JsonObject();
        eventJson.addProperty("event_name", "bkgd_magic_local_media_cmpt_add_click");
        // params holds three string keys; for example magicId "m1" and backgroundType "image" give
        // "params":{"creation_id":...,"magic_id":"m1","background_type":"image"}, and a null field
        // becomes JSON null.
        JsonObject params = new JsonObject();
        params.addProperty("creation_id", (String) keyValueMap.get("creation_id"));
        params.addProperty("magic_id", (String) keyValueMap.get("magic_id"));
        params.addProperty("background_type", (String) keyValueMap.get("background_type"));
        eventJson.add("params", params);
        JsonObject position = new JsonObject();
        position.addProperty("current_page", (String) keyValueMap.get("current_page"));
        position.addProperty("pre_page", (String) keyValueMap.get("pre_page"));
        eventJson.add("position", position);
        JsonObject meta = new JsonObject();
        meta.addProperty("business_id", (Integer) keyValueMap.get("business_id"));
        eventJson.add("meta", meta);
        eventJson.addProperty("tracker_version", (String) keyValueMap.get("tracker_version"));
        // The target type repeats the event name so that the entity and the JSON describe the same
        // click.
        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setTarget_type("bkgd_magic_local_media_cmpt_add_click");
        entity.setPage_type("video");
        entity.setOperation("click");
        TrackHelper.send(eventJson, entity);
    }
}
