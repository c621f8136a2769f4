/*
 * Reports a view of the voiceover edit page. Each invoke() builds a JSON event from the stored
 * creation id, page names and numeric business id. It pairs the event with an entity whose
 * operation is view and page type video, and passes both to TrackHelper.send.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;

import java.util.HashMap;

public class VoiceoverPageViewTracker implements MediaTrackReporter.TrackAction {

    public final MediaTrackReporter trackContext;
    public final int businessId;
    /**
     * Page names arrive ready-made; TrackPageUtils.getCurrentPageName and getPrePageName are
     * helpers that produce strings of this kind.
     */
    public final String currentPage;
    public final String prePage;
    public final String creationId;

    public VoiceoverPageViewTracker(MediaTrackReporter trackContext, int businessId, String currentPage, String prePage, String creationId) {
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
                "event_name": "voiceover_edit_page_view",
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
        String eventName = "voiceover_edit_page_view";

        // Entries are read back by key with casts matching what was put: String for the id and
        // pages, Integer for the autoboxed business id.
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
        meta.addProperty("business_id", (Integer) kv.get("business_id"));
        event.add("meta", meta);
        event.addProperty("tracker_version", (String) kv.get("tracker_version"));
        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type("video");
        // The operation view sets this event apart from the impression and click events of the
        // other trackers, while the target type still equals the event name.
        entity.setOperation("view");
        entity.setTarget_type((String) kv.get("event_name"));

        TrackHelper.send(event, entity);
    }
}
