/*
 * Reports an impression of the stitch guide pop-up. invoke() builds the same event shape as the
 * click tracker and wraps it as the only element of a viewed_objects array inside an outer object.
 * That outer object, not the bare event, goes to TrackHelper.send with an impression entity. Each
 * call sends the same values.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;

import java.util.HashMap;

public class StitchGuideImpressionTracker implements MediaTrackReporter.TrackAction {

    public final MediaTrackReporter trackContext;
    public final int businessId;
    public final String currentPage;
    public final String prePage;
    public final String creationId;

    public StitchGuideImpressionTracker(MediaTrackReporter trackContext, int businessId, String currentPage, String prePage, String creationId) {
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
                "viewed_objects": [
                    {
                        "event_name": "stitch_guide_pop_impression",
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
                ]
            }
         */
        int businessId = this.businessId;
        String currentPage = this.currentPage;
        String prePage = this.prePage;
        String creationId = this.creationId;
        String eventName = "stitch_guide_pop_impression";

        HashMap<String, Object> kv = new HashMap<>();
        kv.put("event_name", eventName);
        kv.put("creation_id", creationId);
        kv.put("current_page", currentPage);
        kv.put("pre_page", prePage);
        kv.put("business_id", businessId);
        kv.put("tracker_version", "2.0");

        // Outer wrapper; each invoke() call puts exactly one event into viewed_objects, so
        // reporting several impressions in one send would need more adds to viewedObjects.
        JsonObject json = new JsonObject();
        JsonArray viewedObjects = new JsonArray();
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
        entity.setOperation("impression");
        entity.setTarget_type((String) kv.get("event_name"));
        // The event is added only after it is fully built; Gson stores the element itself, so any
        // later change to event would also show inside the array.
        viewedObjects.add(event);
        json.add("viewed_objects", viewedObjects);

        // Sending json rather than event is what gives this tracker its viewed_objects envelope;
        // the entity is the same as it would be without the wrapping.
        TrackHelper.send(json, entity);
    }
}
