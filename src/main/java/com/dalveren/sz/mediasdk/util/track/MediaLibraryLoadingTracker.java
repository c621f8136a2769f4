/*
 * Reports how long the media library took to load, tagged with a loading type. The constructor
 * fixes the values. invoke() stages them in a map and builds a JSON event with creation_id,
 * loading_type and duration under params, pre_page then current_page under position, and
 * business_id under meta. It sends that event with an entity through TrackHelper.send. Repeated
 * calls send identical events.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;

import java.util.HashMap;

public class MediaLibraryLoadingTracker implements MediaTrackReporter.TrackAction {

    public final MediaTrackReporter trackContext;
    public final int businessId;
    public final String currentPage;
    public final String prePage;
    public final String creationId;
    public final String loadingType;
    /**
     * A long, so it is boxed as Long in the map; reading it back needs a Long cast, since an
     * Integer cast would throw ClassCastException.
     */
    public final long duration;

    public MediaLibraryLoadingTracker(MediaTrackReporter trackContext, int businessId, String currentPage, String prePage, String creationId, String loadingType, long duration) {
        this.trackContext = trackContext;
        this.businessId = businessId;
        this.currentPage = currentPage;
        this.prePage = prePage;
        this.creationId = creationId;
        this.loadingType = loadingType;
        this.duration = duration;
    }

    @Override
    public void invoke() {
        /*
             {
                   "event_name": "media_library_loading_duration",
                   "params": {
                       "creation_id": "",
                       "loading_type": "",
                       "duration": 0
                   },
                   "position": {
                       "pre_page": "",
                       "current_page": ""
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
        String loadingType = this.loadingType;
        long duration = this.duration;
        String eventName = "media_library_loading_duration";

        HashMap<String, Object> kv = new HashMap<>();
        kv.put("event_name", eventName);
        kv.put("creation_id", creationId);
        kv.put("tracker_version", "2.0");
        kv.put("loading_type", loadingType);
        kv.put("duration", duration);
        kv.put("pre_page", prePage);
        kv.put("current_page", currentPage);
        kv.put("business_id", businessId);

        JsonObject event = new JsonObject();
        event.addProperty("event_name", eventName);
        JsonObject params = new JsonObject();
        params.addProperty("creation_id", (String) kv.get("creation_id"));
        params.addProperty("loading_type", (String) kv.get("loading_type"));
        // The entry is always put above, so unboxing cannot meet null here; a field of 1500 comes
        // out as "duration":1500.
        params.addProperty("duration", ((Long) kv.get("duration")).longValue());
        event.add("params", params);
        JsonObject position = new JsonObject();
        // Position keys are added pre_page first, so the serialized JSON lists them in that order,
        // matching the template above, unlike the current_page-first order of the other trackers.
        position.addProperty("pre_page", (String) kv.get("pre_page"));
        position.addProperty("current_page", (String) kv.get("current_page"));
        event.add("position", position);
        JsonObject meta = new JsonObject();
        meta.addProperty("business_id", (Integer) kv.get("business_id"));
        event.add("meta", meta);
        event.addProperty("tracker_version", (String) kv.get("tracker_version"));
        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type("video");
        entity.setOperation("action_video");
        entity.setTarget_type((String) kv.get("event_name"));

        TrackHelper.send(event, entity);
    }
}
