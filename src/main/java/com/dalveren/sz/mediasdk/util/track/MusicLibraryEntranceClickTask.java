/*
 * Reports a music_library_entrance_click event with the trigger mode used to open the music
 * library for a creation. invoke builds the usual params, position and meta payload and a click
 * entity, then passes both to TrackHelper.send for background delivery.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;

import java.util.HashMap;

public class MusicLibraryEntranceClickTask implements MediaTrackReporter.TrackAction {
    public final MediaTrackReporter owner;
    /**
     * This field is a String, unlike the int business id in the other tasks. As a result
     * meta.business_id is sent as a JSON string such as "12" rather than the number 12.
     */
    public final String businessId;
    public final String currentPage;
    public final String prePage;
    public final String creationId;
    public final String triggerMode;

    public MusicLibraryEntranceClickTask(MediaTrackReporter owner, String businessId, String currentPage, String prePage, String creationId, String triggerMode) {
        this.owner = owner;
        this.businessId = businessId;
        this.currentPage = currentPage;
        this.prePage = prePage;
        this.creationId = creationId;
        this.triggerMode = triggerMode;
    }

    @Override
    public void invoke() {
        // Every value stored here is a String, so each read below casts to String. Changing
        // businessId to an int would need the meta cast changed to Integer.
        HashMap<String, Object> map = new HashMap<>();
        map.put("event_name", "music_library_entrance_click");
        map.put("creation_id", this.creationId);
        map.put("trigger_mode", this.triggerMode);
        map.put("current_page", this.currentPage);
        map.put("pre_page", this.prePage);
        map.put("business_id", this.businessId);
        map.put("tracker_version", "2.0");
        JsonObject payload = new JsonObject();
        payload.addProperty("event_name", "music_library_entrance_click");
        JsonObject params = new JsonObject();
        params.addProperty("creation_id", (String) map.get("creation_id"));
        params.addProperty("trigger_mode", (String) map.get("trigger_mode"));
        payload.add("params", params);
        JsonObject position = new JsonObject();
        position.addProperty("current_page", (String) map.get("current_page"));
        position.addProperty("pre_page", (String) map.get("pre_page"));
        payload.add("position", position);
        JsonObject meta = new JsonObject();
        // business_id is serialized as a JSON string because the field type is String.
        meta.addProperty("business_id", (String) map.get("business_id"));
        payload.add("meta", meta);
        payload.addProperty("tracker_version", (String) map.get("tracker_version"));
        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        // The event is classified as a click operation on page type video, with the event name as
        // target type.
        entity.setOperation("click");
        entity.setTarget_type("music_library_entrance_click");
        entity.setPage_type("video");
        TrackHelper.send(payload, entity);
    }
}
