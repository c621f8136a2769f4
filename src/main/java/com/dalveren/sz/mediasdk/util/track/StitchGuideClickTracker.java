/*
 * Reports a click on the stitch guide pop-up. invoke() builds a single JSON event from the stored
 * creation id, page names and numeric business id. It pairs the event with an entity whose
 * operation is click and hands both to TrackHelper.send.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;

import java.util.HashMap;

public class StitchGuideClickTracker implements MediaTrackReporter.TrackAction {

    public final MediaTrackReporter trackContext;
    /**
     * Written to meta as a JSON number; if it comes from TrackPageUtils.getBusinessId, an id that
     * cannot be parsed arrives as 0 and is sent as 0.
     */
    public final int businessId;
    public final String currentPage;
    public final String prePage;
    public final String creationId;

    public StitchGuideClickTracker(MediaTrackReporter trackContext, int businessId, String currentPage, String prePage, String creationId) {
        this.trackContext = trackContext;
        this.businessId = businessId;
        this.currentPage = currentPage;
        this.prePage = prePage;
        this.creationId = creationId;
    }

    @Override
    public void invoke() {
        /*
            {
                "event_name": "stitch_guide_pop_click",
                "params": {
                    "creation_id": ""
                },
                "position": {
                    "current_page": "",
                    "pre_page": ""
                },
                "meta": {
                    "business_id": 0
                },
                "tracker_version": "2.0"
            }
         */
        int businessId = this.businessId;
        String currentPage = this.currentPage;
        String prePage = this.prePage;
        String creationId = this.creationId;
        String eventName = "stitch_guide_pop_click";

        // tracker_version is put last in the map, but its place in the JSON is set by the
        // addProperty order below, not by this map.
        HashMap<String, Object> kv = new HashMap<>();
        kv.put("event_name", eventName);
        kv.put("creation_id", creationId);
        kv.put("current_page", currentPage);
        kv.put("pre_page", prePage);
        kv.put("business_id", businessId);
        kv.put("tracker_version", "2.0");

        JsonObject event = new JsonObject();
        event.addProperty("event_name", eventName);
        JsonObject params = new JsonObject();
        params.addProperty("creation_id", (String) kv.get("creation_id"));
        event.add("params", params);
        JsonObject position = new JsonObject();
        position.addProperty("current_page", (String) kv.get("current_page"));
        position.addProperty("pre_page", (String) kv.get("pre_page"));
        event.add("position", position);
        JsonObject meta = new JsonObject();
        meta.addProperty("business_id", (Integer) kv.get("business_id"));
        event.add("meta", meta);
        event.addProperty("tracker_version", (String) kv.get("tracker_version"));
        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type("video");
        // The operation click is what sets this event apart from the impression event of
        // StitchGuideImpressionTracker, which uses the same body layout under a different event
        // name.
        entity.setOperation("click");
        entity.setTarget_type((String) kv.get("event_name"));

        TrackHelper.send(event, entity);
    }
}
