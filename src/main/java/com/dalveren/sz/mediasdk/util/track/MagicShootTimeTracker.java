/*
 * Reports how long a magic effect was used while shooting. invoke() copies the final fields into a
 * map and rebuilds them as a nested JSON event. Its params hold creation_id, time_duration and
 * magic_id, its position holds the two page names, and its meta holds the numeric business_id. It
 * then passes the event to TrackHelper.send with an entity marked impression on page type
 * action_video. Each call sends the same values.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;

import java.util.HashMap;

public class MagicShootTimeTracker implements MediaTrackReporter.TrackAction {

    public final MediaTrackReporter trackContext;
    public final int businessId;
    public final String currentPage;
    public final String prePage;
    public final String creationId;
    public final String magicId;
    /**
     * Sent unchanged as a JSON integer in params.time_duration; no conversion or range check is
     * done here, so 0 or a negative value goes out as given.
     */
    public final int timeDuration;

    public MagicShootTimeTracker(MediaTrackReporter trackContext, int businessId, String currentPage, String prePage, String creationId, String magicId, int timeDuration) {
        this.trackContext = trackContext;
        this.businessId = businessId;
        this.currentPage = currentPage;
        this.prePage = prePage;
        this.creationId = creationId;
        this.magicId = magicId;
        this.timeDuration = timeDuration;
    }

    @Override
    public void invoke() {
        /*
            {
                  "event_name": "magic_used_to_shoot_time",
                  "params": {
                      "creation_id": "",
                      "time_duration": 0,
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
        int timeDuration = this.timeDuration;
        String eventName = "magic_used_to_shoot_time";

        // Both ints are autoboxed to Integer when put and read back with Integer casts below; a
        // cast to any other type would fail at run time.
        HashMap<String, Object> kv = new HashMap<>();
        kv.put("event_name", eventName);
        kv.put("creation_id", creationId);
        kv.put("time_duration", timeDuration);
        kv.put("magic_id", magicId);
        kv.put("tracker_version", "2.0");
        kv.put("current_page", currentPage);
        kv.put("pre_page", prePage);
        kv.put("business_id", businessId);

        JsonObject event = new JsonObject();
        event.addProperty("event_name", eventName);
        JsonObject params = new JsonObject();
        params.addProperty("creation_id", (String) kv.get("creation_id"));
        params.addProperty("time_duration", (Integer) kv.get("time_duration"));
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
        // Of the trackers in this package shown here, this is the only one whose page type is
        // action_video rather than video.
        entity.setPage_type("action_video");
        entity.setOperation("impression");
        entity.setTarget_type((String) kv.get("event_name"));

        TrackHelper.send(event, entity);
    }
}
