/*
 * Reports an icon_fold_button_impression event for a creation. Unlike the action and click tasks,
 * invoke wraps the event object, with its params, position, meta and tracker_version, inside a
 * viewed_objects JSON array. That array is the only key of the top-level payload. The entity marks
 * the operation as impression before TrackHelper.send queues delivery on a background thread.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;

import java.util.HashMap;

public class IconFoldButtonImpressionTask implements MediaTrackReporter.TrackAction {
    public final MediaTrackReporter owner;
    public final int businessId;
    public final String currentPage;
    public final String prePage;
    public final String creationId;
    public final String triggerMode;
    public final boolean hasIconPop;

    public IconFoldButtonImpressionTask(MediaTrackReporter owner, int businessId, String currentPage, String prePage, String creationId, String triggerMode, boolean hasIconPop) {
        this.owner = owner;
        this.businessId = businessId;
        this.currentPage = currentPage;
        this.prePage = prePage;
        this.creationId = creationId;
        this.triggerMode = triggerMode;
        this.hasIconPop = hasIconPop;
    }

    @Override
    public void invoke() {
        // The boolean becomes 1 for true and 0 for false, so has_icon_pop goes out as a JSON
        // number, not a JSON boolean.
        int hasIconPopFlag = this.hasIconPop ? 1 : 0;
        // Values are read back from this map with casts that must match the stored types, so
        // has_icon_pop must stay an Integer here.
        HashMap<String, Object> map = new HashMap<>();
        map.put("event_name", "icon_fold_button_impression");
        map.put("creation_id", this.creationId);
        map.put("trigger_mode", this.triggerMode);
        map.put("has_icon_pop", hasIconPopFlag);
        map.put("current_page", this.currentPage);
        map.put("pre_page", this.prePage);
        map.put("business_id", this.businessId);
        map.put("tracker_version", "2.0");
        JsonObject payload = new JsonObject();
        // Exactly one event object is added to this array, so viewed_objects always has length 1
        // for this task.
        JsonArray viewedObjects = new JsonArray();
        JsonObject event = new JsonObject();
        event.addProperty("event_name", "icon_fold_button_impression");
        JsonObject params = new JsonObject();
        params.addProperty("creation_id", (String) map.get("creation_id"));
        params.addProperty("trigger_mode", (String) map.get("trigger_mode"));
        params.addProperty("has_icon_pop", (Integer) map.get("has_icon_pop"));
        event.add("params", params);
        JsonObject position = new JsonObject();
        position.addProperty("current_page", (String) map.get("current_page"));
        position.addProperty("pre_page", (String) map.get("pre_page"));
        event.add("position", position);
        JsonObject meta = new JsonObject();
        meta.addProperty("business_id", (Integer) map.get("business_id"));
        event.add("meta", meta);
        event.addProperty("tracker_version", (String) map.get("tracker_version"));
        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type("video");
        entity.setOperation("impression");
        entity.setTarget_type("icon_fold_button_impression");
        // The event is added only after its params, position, meta and version are all filled in.
        viewedObjects.add(event);
        // The outer payload has no event_name of its own; the name lives inside the array element.
        payload.add("viewed_objects", viewedObjects);
        TrackHelper.send(payload, entity);
    }
}
