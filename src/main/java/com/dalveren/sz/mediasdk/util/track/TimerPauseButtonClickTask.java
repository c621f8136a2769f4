/*
 * Reports a timer_to_pause_button_click event for a creation. invoke builds a payload whose params
 * holds only creation_id, then adds the page position, business id and tracker version. It tags a
 * click entity and queues delivery through TrackHelper.send.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;

import java.util.HashMap;

public class TimerPauseButtonClickTask implements MediaTrackReporter.TrackAction {
    public final MediaTrackReporter owner;
    public final int businessId;
    public final String currentPage;
    public final String prePage;
    /**
     * creationId is the only value that goes into params; the other fields fill position and meta.
     */
    public final String creationId;

    public TimerPauseButtonClickTask(MediaTrackReporter owner, int businessId, String currentPage, String prePage, String creationId) {
        this.owner = owner;
        this.businessId = businessId;
        this.currentPage = currentPage;
        this.prePage = prePage;
        this.creationId = creationId;
    }

    @Override
    public void invoke() {
        // Values are cast back to their stored types below, so creationId must stay a String and
        // businessId an int.
        HashMap<String, Object> map = new HashMap<>();
        map.put("event_name", "timer_to_pause_button_click");
        map.put("creation_id", this.creationId);
        map.put("current_page", this.currentPage);
        map.put("pre_page", this.prePage);
        map.put("business_id", this.businessId);
        map.put("tracker_version", "2.0");
        JsonObject payload = new JsonObject();
        // The event name appears as a literal here and in the target type, so both must be changed
        // together.
        payload.addProperty("event_name", "timer_to_pause_button_click");
        JsonObject params = new JsonObject();
        params.addProperty("creation_id", (String) map.get("creation_id"));
        // params carries just creation_id, for example {"creation_id":"c1"}.
        payload.add("params", params);
        JsonObject position = new JsonObject();
        position.addProperty("current_page", (String) map.get("current_page"));
        position.addProperty("pre_page", (String) map.get("pre_page"));
        payload.add("position", position);
        JsonObject meta = new JsonObject();
        meta.addProperty("business_id", (Integer) map.get("business_id"));
        payload.add("meta", meta);
        payload.addProperty("tracker_version", (String) map.get("tracker_version"));
        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type("video");
        entity.setOperation("click");
        entity.setTarget_type("timer_to_pause_button_click");
        TrackHelper.send(payload, entity);
    }
}
