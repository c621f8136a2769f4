/*
 * Reports a text_style_impression event for the font style shown in a creation. invoke stores the
 * values in a map and builds one event object with params, position, meta and tracker_version. It
 * wraps that object in a viewed_objects array, the only key of the payload, and sends it with an
 * impression entity through TrackHelper.send.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;

import java.util.HashMap;

public class TextStyleImpressionTask implements MediaTrackReporter.TrackAction {
    public final MediaTrackReporter owner;
    public final int businessId;
    public final String currentPage;
    public final String prePage;
    public final String creationId;
    /**
     * The font style is copied to params.font_style as-is; a null becomes JSON null.
     */
    public final String fontStyle;

    public TextStyleImpressionTask(MediaTrackReporter owner, int businessId, String currentPage, String prePage, String creationId, String fontStyle) {
        this.owner = owner;
        this.businessId = businessId;
        this.currentPage = currentPage;
        this.prePage = prePage;
        this.creationId = creationId;
        this.fontStyle = fontStyle;
    }

    @Override
    public void invoke() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("event_name", "text_info");
        map.put("creation_id", this.creationId);
        map.put("font_style", this.fontStyle);
        map.put("current_page", this.currentPage);
        map.put("pre_page", this.prePage);
        map.put("business_id", this.businessId);
        map.put("tracker_version", "2.0");
        JsonObject payload = new JsonObject();
        // This array holds exactly one event, which is added just before the payload is sent.
        JsonArray viewedObjects = new JsonArray();
        JsonObject event = new JsonObject();
        // The sent event_name is this literal, not the map entry, so the map's event_name value
        // never reaches the payload.
        event.addProperty("event_name", "text_style_impression");
        JsonObject params = new JsonObject();
        params.addProperty("creation_id", (String) map.get("creation_id"));
        params.addProperty("font_style", (String) map.get("font_style"));
        event.add("params", params);
        JsonObject position = new JsonObject();
        position.addProperty("current_page", (String) map.get("current_page"));
        position.addProperty("pre_page", (String) map.get("pre_page"));
        event.add("position", position);
        JsonObject meta = new JsonObject();
        meta.addProperty("business_id", (Integer) map.get("business_id"));
        event.add("meta", meta);
        // tracker_version belongs to the event object inside the array, not to the outer payload.
        event.addProperty("tracker_version", (String) map.get("tracker_version"));
        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        // The impression operation classifies this event as a view rather than a click.
        entity.setOperation("impression");
        entity.setTarget_type("text_style_impression");
        entity.setPage_type("video");
        viewedObjects.add(event);
        payload.add("viewed_objects", viewedObjects);
        TrackHelper.send(payload, entity);
    }
}
