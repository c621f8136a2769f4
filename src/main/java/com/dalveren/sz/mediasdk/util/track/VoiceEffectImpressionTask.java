/*
 * Reports that a voice effect was shown, identified by its id, as a version 2.0 event whose entity
 * marks an impression on the video page. invoke stages the fields in a raw map and requires the
 * tracker's trackerV2. It then builds params, position and meta from the map and sends the event
 * directly. Unlike the beautify item and background magic impression tasks, it does not wrap the
 * event in a viewed_objects array.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.util.track.trackv2.TrackEventReporter;

import java.util.HashMap;
import java.util.Objects;

public class VoiceEffectImpressionTask implements MediaTrackReporter.TrackAction {

    public final MediaTrackReporter tracker;
    public final int businessId;
    public final String currentPage;
    public final String prePage;
    public final String creationId;
    /**
     * Copied unchanged into params as voice_effect_id.
     */
    public final String voiceEffectId;

    public VoiceEffectImpressionTask(MediaTrackReporter tracker,  int businessId,  String currentPage,  String prePage,  String creationId, String voiceEffectId) {
        this.tracker = tracker;
        this.businessId = businessId;
        this.currentPage = currentPage;
        this.prePage = prePage;
        this.creationId = creationId;
        this.voiceEffectId = voiceEffectId;
    }

    @Override
    public void invoke() {
        TrackEventReporter reporter = tracker.trackerV2;
        HashMap map = new HashMap();
        map.put("event_name", "voice_effect_impression");
        map.put("creation_id", creationId);
        map.put("voice_effect_id", voiceEffectId);
        map.put("current_page", currentPage);
        map.put("pre_page", prePage);
        map.put("business_id", businessId);
        map.put("tracker_version", "2.0");
        // Throws NullPointerException when trackerV2 is null, so no event is sent.
        Objects.requireNonNull(reporter);
        JsonObject event = new JsonObject();
        event.addProperty("event_name", "voice_effect_impression");
        JsonObject params = new JsonObject();
        params.addProperty("creation_id", (String) map.get("creation_id"));
        params.addProperty("voice_effect_id", (String) map.get("voice_effect_id"));
        event.add("params", params);
        JsonObject position = new JsonObject();
        position.addProperty("current_page", (String) map.get("current_page"));
        position.addProperty("pre_page", (String) map.get("pre_page"));
        event.add("position", position);
        JsonObject meta = new JsonObject();
        // The Integer cast matches the int businessId boxed into the map.
        meta.addProperty("business_id", (Integer) map.get("business_id"));
        event.add("meta", meta);
        event.addProperty("tracker_version", (String) map.get("tracker_version"));
        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setOperation("impression");
        entity.setTarget_type("voice_effect_impression");
        entity.setPage_type("video");
        // The bare event object is the payload here, whereas the other impression tasks pass a
        // viewed_objects wrapper to TrackHelper.send.
        TrackHelper.send(event, entity);
    }
}
