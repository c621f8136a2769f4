/*
 * Reports that the local-media component of a background magic was shown, as a version 2.0
 * impression event carrying the magic id and its background type. invoke copies the constructor's
 * fields into a raw map and rebuilds them from that map into the params, position and meta
 * sections of a Gson event. It sends a body whose viewed_objects array holds that single event,
 * together with an impression entity for the video page.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;

import java.util.HashMap;

public class BkgdMagicLocalMediaImpressionTask implements MediaTrackReporter.TrackAction {
    public final MediaTrackReporter tracker;
    public final int businessId;
    public final String currentPage;
    public final String prePage;
    public final String creationId;
    public final String magicId;
    /**
     * Passed through as given; unlike in the select-local-media task, no field here depends on its
     * value.
     */
    public final String backgroundType;

    public BkgdMagicLocalMediaImpressionTask(MediaTrackReporter tracker,  int businessId , String currentPage,  String prePage,  String creationId, String magicId, String backgroundType) {
        this.tracker = tracker;
        this.businessId = businessId;
        this.currentPage = currentPage;
        this.prePage = prePage;
        this.creationId = creationId;
        this.magicId = magicId;
        this.backgroundType = backgroundType;
    }

    @Override
    public void invoke() {
        // Raw map holding mixed String and boxed Integer values. Each later read must cast to the
        // type put here, or it throws ClassCastException.
        HashMap map = new HashMap();
        map.put("event_name", "bkgd_magic_local_media_cmpt_impression");
        map.put("creation_id", creationId);
        map.put("magic_id", magicId);
        map.put("background_type", backgroundType);
        map.put("current_page", currentPage);
        map.put("pre_page", prePage);
        map.put("business_id", businessId);
        map.put("tracker_version", "2.0");
        JsonObject body = new JsonObject();
        JsonArray viewedObjects = new JsonArray();
        JsonObject event = new JsonObject();
        event.addProperty("event_name", "bkgd_magic_local_media_cmpt_impression");
        JsonObject params = new JsonObject();
        params.addProperty("creation_id", (String) map.get("creation_id"));
        params.addProperty("magic_id", (String) map.get("magic_id"));
        params.addProperty("background_type", (String) map.get("background_type"));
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
        entity.setTarget_type("bkgd_magic_local_media_cmpt_impression");
        entity.setPage_type("video");
        entity.setOperation("impression");
        // Added only after meta and tracker_version are set, so the array holds the finished
        // event. The entity's target type repeats the event name.
        viewedObjects.add(event);
        body.add("viewed_objects", viewedObjects);
        TrackHelper.send(body, entity);
    }
}
