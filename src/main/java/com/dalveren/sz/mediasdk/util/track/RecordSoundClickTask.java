/*
 * Reports a record_sound_button_click event with the chosen record sound type for a creation.
 * invoke copies the constructor values into a map and builds the params, position and meta JSON
 * payload from it. It then tags a click entity and hands both to TrackHelper.send, which runs the
 * upload in the background.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;

import java.util.HashMap;

public class RecordSoundClickTask implements MediaTrackReporter.TrackAction {
    public final MediaTrackReporter owner;
    public final int businessId;
    public final String currentPage;
    public final String prePage;
    public final String creationId;
    /**
     * This free-form string is copied to params.record_sound_type; a null becomes JSON null.
     */
    public final String recordSoundType;

    public RecordSoundClickTask(MediaTrackReporter owner, int businessId, String currentPage, String prePage, String creationId, String recordSoundType) {
        this.owner = owner;
        this.businessId = businessId;
        this.currentPage = currentPage;
        this.prePage = prePage;
        this.creationId = creationId;
        this.recordSoundType = recordSoundType;
    }

    @Override
    public void invoke() {
        // Each read below casts to the type stored here, String for text and Integer for the boxed
        // ints, so the stored types and the casts must change together.
        HashMap<String, Object> map = new HashMap<>();
        map.put("event_name", "record_sound_button_click");
        map.put("creation_id", this.creationId);
        map.put("record_sound_type", this.recordSoundType);
        map.put("current_page", this.currentPage);
        map.put("pre_page", this.prePage);
        map.put("business_id", this.businessId);
        map.put("tracker_version", "2.0");
        JsonObject payload = new JsonObject();
        // event_name is read from the map, so it always matches the value put above.
        payload.addProperty("event_name", (String) map.get("event_name"));
        JsonObject params = new JsonObject();
        params.addProperty("creation_id", (String) map.get("creation_id"));
        params.addProperty("record_sound_type", (String) map.get("record_sound_type"));
        payload.add("params", params);
        JsonObject position = new JsonObject();
        position.addProperty("current_page", (String) map.get("current_page"));
        position.addProperty("pre_page", (String) map.get("pre_page"));
        payload.add("position", position);
        JsonObject meta = new JsonObject();
        // business_id was stored as an autoboxed int, so the Integer cast succeeds.
        meta.addProperty("business_id", (Integer) map.get("business_id"));
        payload.add("meta", meta);
        payload.addProperty("tracker_version", (String) map.get("tracker_version"));
        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type("video");
        // The operation is click, and the target type repeats the event name.
        entity.setOperation("click");
        entity.setTarget_type("record_sound_button_click");
        TrackHelper.send(payload, entity);
    }
}
