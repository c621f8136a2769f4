/*
 * Reports the chosen original-sound and music volume levels as a version 2.0 tracking event. The
 * constructor captures the host, business id, pages, creation id and both levels, all as strings.
 * invoke passes them to a static builder, which stages them in a map, copies them into nested JSON
 * and sends it through TrackHelper with a descriptor entity.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.util.track.trackv2.TrackEventReporter;

import java.util.HashMap;
import java.util.Objects;

public class SwitchVolumeScoreEvent implements MediaTrackReporter.TrackAction {
    public final MediaTrackReporter host;
    /**
     * Kept as a String, so meta.business_id is sent as a JSON string rather than a number.
     */
    public final String businessId;
    public final String currentPage;
    public final String prePage;
    public final String creationId;
    public final String originalSoundLevel;
    public final String musicSoundLevel;

    public SwitchVolumeScoreEvent(
            MediaTrackReporter host, String businessId, String currentPage, String prePage, String creationId, String originalSoundLevel, String musicSoundLevel) {
        this.host = host;
        this.businessId = businessId;
        this.currentPage = currentPage;
        this.prePage = prePage;
        this.creationId = creationId;
        this.originalSoundLevel = originalSoundLevel;
        this.musicSoundLevel = musicSoundLevel;
    }

    @Override
    public void invoke() {
        // Builds and sends a new report from the captured values on every call.
        trackSwitchVolumeScoreEvent(host, businessId, currentPage, prePage, this.creationId, this.originalSoundLevel, this.musicSoundLevel);
    }

    private static void trackSwitchVolumeScoreEvent(
        final MediaTrackReporter host,
        final String businessId,
        final String currentPage,
        final String prePage,
        final String creationId,
        final String originalSoundLevel,
        final String musicSoundLevel
    ) {
        final String targetEvtName = "switch_volume_score";
        // A null host fails here with NullPointerException.
        TrackEventReporter trackerV2 = host.trackerV2;
        // Every value stored is a String, so each read below casts back to String.
        HashMap map = new HashMap();
        map.put("event_name", targetEvtName);
        map.put("creation_id", creationId);
        map.put("original_sound_level", originalSoundLevel);
        map.put("music_sound_level", musicSoundLevel);
        map.put("current_page", currentPage);
        map.put("pre_page", prePage);
        map.put("business_id", businessId);
        map.put("tracker_version", "2.0");
        // Nothing is built or sent if the host has no trackerV2; this line throws
        // NullPointerException instead.
        Objects.requireNonNull(trackerV2);
        JsonObject event = new JsonObject();
        event.addProperty("event_name", targetEvtName);
        // Both sound levels travel as strings; for example, "50" stays "50" rather than becoming
        // the number 50.
        JsonObject params = new JsonObject();
        params.addProperty("creation_id", (String) map.get("creation_id"));
        params.addProperty("original_sound_level", (String) map.get("original_sound_level"));
        params.addProperty("music_sound_level", (String) map.get("music_sound_level"));
        event.add("params", params);
        JsonObject position = new JsonObject();
        position.addProperty("current_page", (String) map.get("current_page"));
        position.addProperty("pre_page", (String) map.get("pre_page"));
        event.add("position", position);
        JsonObject meta = new JsonObject();
        meta.addProperty("business_id", (String) map.get("business_id"));
        event.add("meta", meta);
        event.addProperty("tracker_version", (String) map.get("tracker_version"));
        // The setters run in a different order from the other events, but the values match:
        // operation action_video, target type the event name, page type video.
        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setOperation("action_video");
        entity.setTarget_type(targetEvtName);
        entity.setPage_type("video");
        TrackHelper.send(event, entity);
    }
}
