/*
 * Reports a layout_info event describing the layout type, action type and duet video direction
 * chosen for a creation. invoke copies the constructor values into a map and then into a Gson
 * payload of params, position, meta and tracker_version. It pairs the payload with an action_video
 * entity and sends both through TrackHelper.send on a background thread.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;

import java.util.HashMap;

public class LayoutInfoTask implements MediaTrackReporter.TrackAction {
    public final MediaTrackReporter owner;
    public final int businessId;
    public final String currentPage;
    public final String prePage;
    public final String creationId;
    /**
     * These three descriptive fields are free-form strings. Nothing here checks them against a
     * fixed set, and a null is written as JSON null.
     */
    public final String layoutType;
    public final String actionType;
    public final String duetVideoDirection;

    public LayoutInfoTask(MediaTrackReporter owner, int businessId, String currentPage, String prePage, String creationId, String layoutType, String actionType, String duetVideoDirection) {
        this.owner = owner;
        this.businessId = businessId;
        this.currentPage = currentPage;
        this.prePage = prePage;
        this.creationId = creationId;
        this.layoutType = layoutType;
        this.actionType = actionType;
        this.duetVideoDirection = duetVideoDirection;
    }

    @Override
    public void invoke() {
        // The payload's event_name is read from this map, so changing the name put here also
        // changes the name that is sent.
        HashMap<String, Object> map = new HashMap<>();
        map.put("event_name", "layout_info");
        map.put("creation_id", this.creationId);
        map.put("layout_type", this.layoutType);
        map.put("action_type", this.actionType);
        map.put("duet_video_direction", this.duetVideoDirection);
        map.put("current_page", this.currentPage);
        map.put("pre_page", this.prePage);
        map.put("business_id", this.businessId);
        map.put("tracker_version", "2.0");
        JsonObject payload = new JsonObject();
        // Unlike most sibling tasks, the top-level event_name is taken from the map rather than
        // repeated as a literal.
        payload.addProperty("event_name", (String) map.get("event_name"));
        JsonObject params = new JsonObject();
        params.addProperty("creation_id", (String) map.get("creation_id"));
        params.addProperty("layout_type", (String) map.get("layout_type"));
        params.addProperty("action_type", (String) map.get("action_type"));
        // duet_video_direction is added unconditionally, whatever layoutType holds.
        params.addProperty("duet_video_direction", (String) map.get("duet_video_direction"));
        payload.add("params", params);
        JsonObject position = new JsonObject();
        position.addProperty("current_page", (String) map.get("current_page"));
        position.addProperty("pre_page", (String) map.get("pre_page"));
        payload.add("position", position);
        JsonObject meta = new JsonObject();
        // business_id is stored as an autoboxed int, so the Integer cast succeeds. The music
        // library task stores it as a String instead.
        meta.addProperty("business_id", (Integer) map.get("business_id"));
        payload.add("meta", meta);
        payload.addProperty("tracker_version", (String) map.get("tracker_version"));
        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type("video");
        // The event is reported as an action_video operation, with a target type equal to the
        // event name.
        entity.setOperation("action_video");
        entity.setTarget_type("layout_info");
        TrackHelper.send(payload, entity);
    }
}
