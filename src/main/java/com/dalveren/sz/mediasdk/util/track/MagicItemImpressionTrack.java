/*
 * Builds one magic_item_impression event and sends it, nested the way impressions are: the outer
 * object holds only a viewed_objects array with one item. That item carries event_name, params
 * (creation_id, magic_id, rank, magic_tab), position (current_page, pre_page), meta (business_id)
 * and tracker_version "2.0". The JSON and an entity marked with page type video and operation
 * impression go to TrackHelper.send. The context's tracker must be non-null, or invoke throws
 * before sending.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.util.track.trackv2.TrackEventReporter;

import java.util.HashMap;
import java.util.Objects;

public class MagicItemImpressionTrack implements MediaTrackReporter.TrackAction {

    public final MediaTrackReporter context;
    public final int businessId;
    public final String currentPage;
    public final String prePage;
    public final String creationId;
    public final String magicId;
    public final String magicTab;
    public final int rank;

    /**
     * magicId and magicTab are adjacent Strings, as are creationId and magicId, so their order at
     * call sites is not checked by the compiler.
     */
    public MagicItemImpressionTrack(MediaTrackReporter context, int businessId, String currentPage, String prePage, String creationId, String magicId, String magicTab, int rank) {
        this.context = context;
        this.businessId = businessId;
        this.currentPage = currentPage;
        this.prePage = prePage;
        this.creationId = creationId;
        this.magicId = magicId;
        this.magicTab = magicTab;
        this.rank = rank;
    }

    @Override
    public void invoke() {
        TrackEventReporter trackerV2 = context.trackerV2;
        int businessId = this.businessId;
        String currentPage = this.currentPage;
        String prePage = this.prePage;
        String creationId = this.creationId;
        String magicId = this.magicId;
        String magicTab = this.magicTab;
        int rank = this.rank;
        // rank and businessId are stored as Integer and the rest as String; each cast below must
        // keep matching these types.
        HashMap<String, Object> map = new HashMap<>();
        map.put("event_name", "magic_item_impression");
        map.put("creation_id", creationId);
        map.put("magic_id", magicId);
        map.put("rank", rank);
        map.put("magic_tab", magicTab);
        map.put("current_page", currentPage);
        map.put("pre_page", prePage);
        map.put("business_id", businessId);
        map.put("tracker_version", "2.0");
        // Throws NullPointerException when the context has no tracker, which stops invoke before
        // any JSON exists.
        Objects.requireNonNull(trackerV2);
        JsonObject event = new JsonObject();
        JsonArray viewedObjects = new JsonArray();
        // The item, not the outer event, receives event_name, params, position, meta and
        // tracker_version.
        JsonObject item = new JsonObject();
        item.addProperty("event_name", "magic_item_impression");
        JsonObject params = new JsonObject();
        params.addProperty("creation_id", (String) map.get("creation_id"));
        params.addProperty("magic_id", (String) map.get("magic_id"));
        // rank is written as a number, for example 5, and magic_tab follows it in params as a
        // string.
        params.addProperty("rank", (Integer) map.get("rank"));
        params.addProperty("magic_tab", (String) map.get("magic_tab"));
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
        track.setTarget_type("magic_item_impression");
        // Added once fully built, so viewed_objects holds exactly this one item.
        viewedObjects.add(item);
        event.add("viewed_objects", viewedObjects);
        // The outer object sent here has only the viewed_objects key.
        TrackHelper.send(event, track);
    }
}
