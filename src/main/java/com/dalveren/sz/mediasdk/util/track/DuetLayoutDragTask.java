/*
 * Reports a duet_layout_drag event that records the drag value for a creation's duet layout.
 * invoke builds the same params, position and meta JSON layout as the other action tasks, with
 * is_drag as the only extra param, and passes it to TrackHelper.send for background delivery.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;

import java.util.HashMap;

public class DuetLayoutDragTask implements MediaTrackReporter.TrackAction {
    public final MediaTrackReporter owner;
    public final int businessId;
    public final String currentPage;
    public final String prePage;
    public final String creationId;
    /**
     * The value is sent as a raw int with no mapping to a boolean, so whatever number the caller
     * chose, such as 0 or 1, goes out unchanged.
     */
    public final int isDrag;

    public DuetLayoutDragTask(MediaTrackReporter owner, int businessId, String currentPage, String prePage, String creationId, int isDrag) {
        this.owner = owner;
        this.businessId = businessId;
        this.currentPage = currentPage;
        this.prePage = prePage;
        this.creationId = creationId;
        this.isDrag = isDrag;
    }

    @Override
    public void invoke() {
        // Values pass through this map before the JSON is built. The (Integer) and (String) casts
        // below must match what was put in, or invoke throws ClassCastException.
        HashMap<String, Object> map = new HashMap<>();
        map.put("event_name", "duet_layout_drag");
        map.put("creation_id", this.creationId);
        map.put("is_drag", this.isDrag);
        map.put("current_page", this.currentPage);
        map.put("pre_page", this.prePage);
        map.put("business_id", this.businessId);
        map.put("tracker_version", "2.0");
        JsonObject payload = new JsonObject();
        payload.addProperty("event_name", "duet_layout_drag");
        JsonObject params = new JsonObject();
        params.addProperty("creation_id", (String) map.get("creation_id"));
        params.addProperty("is_drag", (Integer) map.get("is_drag"));
        payload.add("params", params);
        JsonObject position = new JsonObject();
        position.addProperty("current_page", (String) map.get("current_page"));
        position.addProperty("pre_page", (String) map.get("pre_page"));
        payload.add("position", position);
        JsonObject meta = new JsonObject();
        meta.addProperty("business_id", (Integer) map.get("business_id"));
        payload.add("meta", meta);
        // tracker_version sits beside event_name at the top level, outside params.
        payload.addProperty("tracker_version", (String) map.get("tracker_version"));
        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type("video");
        // The event is classified as an action_video operation, unlike the click and impression
        // tasks.
        entity.setOperation("action_video");
        entity.setTarget_type("duet_layout_drag");
        TrackHelper.send(payload, entity);
    }
}
