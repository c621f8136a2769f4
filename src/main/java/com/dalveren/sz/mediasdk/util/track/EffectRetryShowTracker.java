/*
 * Reports one impression of the effect retry prompt. The constructor captures the page pair,
 * creation id and business id. Each invoke() call builds a JSON event from them: creation_id goes
 * under params, both page names under position and business_id under meta, plus tracker_version
 * "2.0". The event is handed, with a descriptor entity, to TrackHelper.send. Fields are final, so
 * repeated invoke() calls send identical events.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;

import java.util.HashMap;

public class EffectRetryShowTracker implements MediaTrackReporter.TrackAction {

    public final MediaTrackReporter trackContext;
    /**
     * Held as a String, so meta.business_id is sent as a JSON string such as "7", not the number 7
     * that the int-based trackers send.
     */
    public final String businessId;
    public final String currentPage;
    public final String prePage;
    public final String creationId;

    public EffectRetryShowTracker(MediaTrackReporter trackContext, String businessId, String currentPage, String prePage, String creationId) {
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
            "event_name": "effect_retry_show",
            "params": {
                "creation_id": ""
            },
            "position": {
                "current_page": "",
                "pre_page": ""
            },
            "meta": {
                "business_id": ""
            },
            "tracker_version": "2.0"
        }
         */
        String businessId = this.businessId;
        String currentPage = this.currentPage;
        String prePage = this.prePage;
        String creationId = this.creationId;
        String eventName = "effect_retry_show";

        // Values are staged here and read back by key with casts; each cast must match the type
        // put in, or invoke() throws ClassCastException. The map's iteration order plays no part,
        // because key order in the JSON follows the addProperty calls.
        HashMap<String, Object> kv = new HashMap<>();
        kv.put("event_name", eventName);
        kv.put("creation_id", creationId);
        kv.put("tracker_version", "2.0");
        kv.put("current_page", currentPage);
        kv.put("pre_page", prePage);
        kv.put("business_id", businessId);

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
        meta.addProperty("business_id", (String) kv.get("business_id"));
        event.add("meta", meta);
        event.addProperty("tracker_version", (String) kv.get("tracker_version"));
        // The entity carries the descriptors sent alongside the JSON: operation impression, target
        // type effect_retry_show and page type video.
        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setOperation("impression");
        entity.setTarget_type("effect_retry_show");
        entity.setPage_type("video");

        TrackHelper.send(event, entity);
    }
}
