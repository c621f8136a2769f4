/*
 * Reports that one beautify item was shown, identified by its icon name and rank, as a version 2.0
 * impression event. invoke stages the fields in a raw map and reads them back with casts to build
 * the event object. It then wraps that event as the single entry of a viewed_objects array and
 * passes the wrapper, with an impression entity for the video page, to TrackHelper.send.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;

import java.util.HashMap;

public class BeautifyItemImpressionTask implements MediaTrackReporter.TrackAction {

    public final MediaTrackReporter tracker;
    public final int businessId;
    public final String currentPage;
    public final String prePage;
    public final String creationId;
    public final String iconName;
    /**
     * Position of the item in its list. It is boxed into the map and read back with an Integer
     * cast, so a rank of 3 appears as the JSON number 3 under params.
     */
    public final int rank;

    public BeautifyItemImpressionTask(MediaTrackReporter tracker,  int businessId,  String currentPage,  String prePage,  String creationId, String iconName, int rank) {
        this.tracker = tracker;
        this.businessId = businessId;
        this.currentPage = currentPage;
        this.prePage = prePage;
        this.creationId = creationId;
        this.iconName = iconName;
        this.rank = rank;
    }

    @Override
    public void invoke() {
        HashMap map = new HashMap();
        map.put("event_name", "beautify_item_impression");
        map.put("creation_id", creationId);
        map.put("icon_name", iconName);
        map.put("rank", rank);
        map.put("current_page", currentPage);
        map.put("pre_page", prePage);
        map.put("business_id", businessId);
        map.put("tracker_version", "2.0");
        // The impression payload is an object holding a viewed_objects array. Here the array gets
        // exactly one event, added only after that event is complete.
        JsonArray viewedObjects = new JsonArray();
        JsonObject body = new JsonObject();
        JsonObject event = new JsonObject();
        event.addProperty("event_name", "beautify_item_impression");
        JsonObject params = new JsonObject();
        params.addProperty("creation_id", (String) map.get("creation_id"));
        params.addProperty("icon_name", (String) map.get("icon_name"));
        params.addProperty("rank", (Integer) map.get("rank"));
        event.add("params", params);
        JsonObject position = new JsonObject();
        position.addProperty("current_page", (String) map.get("current_page"));
        position.addProperty("pre_page", (String) map.get("pre_page"));
        event.add("position", position);
        JsonObject meta = new JsonObject();
        // business_id is an int in this task, so the cast must be Integer; a String cast would
        // throw ClassCastException.
        meta.addProperty("business_id", (Integer) map.get("business_id"));
        event.add("meta", meta);
        event.addProperty("tracker_version", (String) map.get("tracker_version"));
        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type("video");
        entity.setOperation("impression");
        entity.setTarget_type("beautify_item_impression");
        viewedObjects.add(event);
        body.add("viewed_objects", viewedObjects);
        TrackHelper.send(body, entity);
    }
}
