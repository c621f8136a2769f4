/*
 * Reports an impression of the magic shoot pop-up for one creation and one magic effect. The
 * constructor stores all values. invoke() stages them in a map and assembles the nested JSON
 * event, with creation_id and magic_id under params, the page names under position, a numeric
 * business_id under meta, and tracker_version "2.0". It passes the event with an impression entity
 * to TrackHelper.send. Nothing changes between calls, so each invoke() repeats the same event.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;

import java.util.HashMap;

public class MagicShootPopTracker implements MediaTrackReporter.TrackAction {

    public final MediaTrackReporter trackContext;
    /**
     * Sent as a JSON number; the autoboxed Integer put into the map is read back with an Integer
     * cast at the meta step.
     */
    public final int businessId;
    public final String currentPage;
    public final String prePage;
    public final String creationId;
    public final String magicId;

    public MagicShootPopTracker(MediaTrackReporter trackContext, int businessId, String currentPage, String prePage, String creationId, String magicId) {
        this.trackContext = trackContext;
        this.businessId = businessId;
        this.currentPage = currentPage;
        this.prePage = prePage;
        this.creationId = creationId;
        this.magicId = magicId;
    }

    @Override
    public void invoke() {
        /*
            {
                "event_name": "activity_magic_shoot_pop",
                "params": {
                    "creation_id": "",
                    "magic_id": ""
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
        String magicId = this.magicId;
        String eventName = "activity_magic_shoot_pop";

        HashMap<String, Object> kv = new HashMap<>();
        kv.put("event_name", eventName);
        kv.put("creation_id", creationId);
        kv.put("magic_id", magicId);
        kv.put("tracker_version", "2.0");
        kv.put("current_page", currentPage);
        kv.put("pre_page", prePage);
        kv.put("business_id", businessId);

        JsonObject event = new JsonObject();
        event.addProperty("event_name", eventName);
        // Gson keeps insertion order, so params lists creation_id before magic_id; a null id is
        // written as JSON null rather than left out.
        JsonObject params = new JsonObject();
        params.addProperty("creation_id", (String) kv.get("creation_id"));
        params.addProperty("magic_id", (String) kv.get("magic_id"));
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
        // Target type is read from the map's event_name entry, so it always equals the event name
        // in the JSON.
        entity.setTarget_type((String) kv.get("event_name"));

        TrackHelper.send(event, entity);
    }
}
