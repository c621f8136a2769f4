/*
 * Builds one effect_item_impression event and sends it. Unlike the flat events, the payload is
 * nested inside a viewed_objects array with one element. That single item holds event_name, params
 * (creation_id, effect_id, rank), position (current_page, pre_page), meta (business_id) and
 * tracker_version "2.0", while the outer object carries only the array. The JSON goes to
 * TrackHelper.send with an entity marked with page type video and operation impression. A null
 * tracker in the context ends invoke with a NullPointerException before anything is sent.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.util.track.trackv2.TrackEventReporter;

import java.util.HashMap;
import java.util.Objects;

public class EffectItemImpressionTrack implements MediaTrackReporter.TrackAction {

    public final MediaTrackReporter context;
    public final int businessId;
    public final String currentPage;
    public final String prePage;
    public final String creationId;
    public final String effectId;
    public final int rank;

    public EffectItemImpressionTrack(MediaTrackReporter context, int businessId, String currentPage, String prePage, String creationId, String effectId, int rank) {
        this.context = context;
        this.businessId = businessId;
        this.currentPage = currentPage;
        this.prePage = prePage;
        this.creationId = creationId;
        this.effectId = effectId;
        this.rank = rank;
    }

    @Override
    public void invoke() {
        TrackEventReporter trackerV2 = context.trackerV2;
        int businessId = this.businessId;
        String currentPage = this.currentPage;
        String prePage = this.prePage;
        String creationId = this.creationId;
        String effectId = this.effectId;
        int rank = this.rank;
        // rank and businessId enter the map as Integer and are read back with (Integer) casts, so
        // both fields must stay int. A null creationId or effectId becomes JsonNull for its key
        // rather than a missing key.
        HashMap<String, Object> map = new HashMap<>();
        map.put("event_name", "effect_item_impression");
        map.put("creation_id", creationId);
        map.put("effect_id", effectId);
        map.put("rank", rank);
        map.put("current_page", currentPage);
        map.put("pre_page", prePage);
        map.put("business_id", businessId);
        map.put("tracker_version", "2.0");
        // With no tracker on the context, this throws and nothing is sent.
        Objects.requireNonNull(trackerV2);
        JsonObject event = new JsonObject();
        // In the impression shape the outer event has no event_name of its own. The name lives
        // only on the item inside viewed_objects.
        JsonArray viewedObjects = new JsonArray();
        JsonObject item = new JsonObject();
        item.addProperty("event_name", "effect_item_impression");
        JsonObject params = new JsonObject();
        params.addProperty("creation_id", (String) map.get("creation_id"));
        params.addProperty("effect_id", (String) map.get("effect_id"));
        // rank is written as a JSON number, for example 3 rather than "3".
        params.addProperty("rank", (Integer) map.get("rank"));
        item.add("params", params);
        JsonObject position = new JsonObject();
        position.addProperty("current_page", (String) map.get("current_page"));
        position.addProperty("pre_page", (String) map.get("pre_page"));
        item.add("position", position);
        JsonObject meta = new JsonObject();
        meta.addProperty("business_id", (Integer) map.get("business_id"));
        item.add("meta", meta);
        item.addProperty("tracker_version", (String) map.get("tracker_version"));
        SSZMediaTrackEventEntity track = new SSZMediaTrackEventEntity();
        track.setPage_type("video");
        track.setOperation("impression");
        track.setTarget_type("effect_item_impression");
        // The item is fully built before it is added, and this array only ever holds this one
        // item.
        viewedObjects.add(item);
        event.add("viewed_objects", viewedObjects);
        // The outer object passed here contains only the viewed_objects key.
        TrackHelper.send(event, track);
    }
}
