/*
 * Reports that a voice effect item was shown, as a version 2.0 tracking event. The constructor
 * captures the host, business id, pages, creation id, effect id and rank. invoke passes them to a
 * static builder, which builds the usual nested event and wraps it as the single entry of a
 * viewed_objects array. That wrapper is then sent through TrackHelper.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.util.track.trackv2.TrackEventReporter;

import java.util.HashMap;
import java.util.Objects;

public class VoiceEffectImpressionEvent implements MediaTrackReporter.TrackAction {
    public final MediaTrackReporter host;
    public final int businessId;
    public final String currentPage;
    public final String prePage;
    public final String creationId;
    public final int voiceEffectId;
    /**
     * Sent as a JSON number under params.rank, next to voice_effect_id.
     */
    public final int rank;

    public VoiceEffectImpressionEvent(
            final MediaTrackReporter host,
            final int businessId,
            final String currentPage,
            final String prePage,
            final String creationId,
            final int voiceEffectId,
            final int rank) {
        this.host = host;
        this.businessId = businessId;
        this.currentPage = currentPage;
        this.prePage = prePage;
        this.creationId = creationId;
        this.voiceEffectId = voiceEffectId;
        this.rank = rank;
    }

    @Override
    public void invoke() {
        // Each call sends its own report containing exactly one viewed object.
        trackVoiceEffectItemImpressionEvent(host, businessId, currentPage, prePage, this.creationId, this.voiceEffectId, this.rank);
    }

    private static void trackVoiceEffectItemImpressionEvent(
        final MediaTrackReporter host,
        final int businessId,
        final String currentPage,
        final String prePage,
        final String creationId,
        final int voiceEffectId,
        final int rank
    ) {
        final String targetEvtName = "voice_effect_item_impression";
        // A null host raises NullPointerException here.
        TrackEventReporter trackerV2 = host.trackerV2;
        HashMap map = new HashMap();
        map.put("event_name", targetEvtName);
        map.put("creation_id", creationId);
        // The int id and rank box to Integer, matching the Integer casts used when reading them
        // back.
        map.put("voice_effect_id", voiceEffectId);
        map.put("rank", rank);
        map.put("current_page", currentPage);
        map.put("pre_page", prePage);
        map.put("business_id", businessId);
        map.put("tracker_version", "2.0");
        // Throws NullPointerException if the host has no trackerV2, so nothing is sent.
        Objects.requireNonNull(trackerV2);
        // Impressions are reported as a list of viewed objects
        JsonObject report = new JsonObject();
        JsonArray viewedObjects = new JsonArray();
        // Same layout as the other events: event_name, params, position, meta and tracker_version.
        JsonObject event = new JsonObject();
        event.addProperty("event_name", targetEvtName);
        JsonObject params = new JsonObject();
        params.addProperty("creation_id", (String) map.get("creation_id"));
        params.addProperty("voice_effect_id", (Integer) map.get("voice_effect_id"));
        params.addProperty("rank", (Integer) map.get("rank"));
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
        entity.setPage_type("video");
        // Operation impression sets this apart from the view and action_video operations used by
        // the other events.
        entity.setOperation("impression");
        entity.setTarget_type(targetEvtName);
        // The sent body is {"viewed_objects": [event]}, so the event fields sit one level deeper
        // than in the other reports.
        viewedObjects.add(event);
        report.add("viewed_objects", viewedObjects);
        TrackHelper.send(report, entity);
    }
}
