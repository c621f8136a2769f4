/*
 * Reports a video shoot as a version "2.0" tracking event. invoke stages the shoot settings (type,
 * magic id, beautify and timer flags, speed, pause duration, rank) with the page context in a map,
 * and requires the tracker's trackerV2 to be non-null. It then nests them into params, position
 * and meta objects. The JSON and a SSZMediaTrackEventEntity tagged click / shoot_video / video are
 * passed to TrackHelper.send.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.util.track.trackv2.TrackEventReporter;

import java.util.HashMap;
import java.util.Objects;

public class ShootVideoTrack implements MediaTrackReporter.TrackAction {
    public final MediaTrackReporter tracker;
    public final int businessId;
    public final String currentPage;
    public final String prePage;
    public final String creationId;
    public final String shootType;
    public final String magicId;
    /**
     * Held as an int, not a boolean, so it goes out as a JSON number; isUseTimer works the same
     * way.
     */
    public final int isUseBeautify;
    public final String speed;
    public final int isUseTimer;
    /**
     * A String, so pause_duration is sent as a JSON string, not a number.
     */
    public final String pauseDuration;
    public final int rank;

    public ShootVideoTrack(MediaTrackReporter tracker, int businessId, String currentPage, String prePage, String creationId, String shootType, String magicId, int isUseBeautify, String speed, int isUseTimer, String pauseDuration, int rank) {
        this.tracker = tracker;
        this.businessId = businessId;
        this.currentPage = currentPage;
        this.prePage = prePage;
        this.creationId = creationId;
        this.shootType = shootType;
        this.magicId = magicId;
        this.isUseBeautify = isUseBeautify;
        this.speed = speed;
        this.isUseTimer = isUseTimer;
        this.pauseDuration = pauseDuration;
        this.rank = rank;
    }

    @Override
    public void invoke() {
        TrackEventReporter trackerV2 = tracker.trackerV2;
        // Mixes String and Integer values; each read below casts back to the type put here, so a
        // type change without a matching cast throws ClassCastException in invoke.
        HashMap<String, Object> keyValueMap = new HashMap<>();
        keyValueMap.put("event_name", "shoot_video");
        keyValueMap.put("creation_id", this.creationId);
        keyValueMap.put("shoot_type", this.shootType);
        keyValueMap.put("current_page", this.currentPage);
        keyValueMap.put("pre_page", this.prePage);
        keyValueMap.put("business_id", this.businessId);
        keyValueMap.put("tracker_version", "2.0");
        keyValueMap.put("magic_id", this.magicId);
        keyValueMap.put("is_use_beautify", this.isUseBeautify);
        keyValueMap.put("speed", this.speed);
        keyValueMap.put("is_use_timer", this.isUseTimer);
        keyValueMap.put("pause_duration", this.pauseDuration);
        keyValueMap.put("rank", this.rank);
        // Throws NullPointerException when trackerV2 is null, after the thirteen map entries are
        // put but before any JSON is built.
        Objects.requireNonNull(trackerV2);
        JsonObject eventJson = new JsonObject();
        eventJson.addProperty("event_name", "shoot_video");
        // params gets eight keys; for example isUseBeautify 1, isUseTimer 0, speed "2x", rank 3
        // give "is_use_beautify":1, "is_use_timer":0, "speed":"2x", "rank":3.
        JsonObject params = new JsonObject();
        params.addProperty("creation_id", (String) keyValueMap.get("creation_id"));
        params.addProperty("shoot_type", (String) keyValueMap.get("shoot_type"));
        params.addProperty("magic_id", (String) keyValueMap.get("magic_id"));
        params.addProperty("is_use_beautify", (Integer) keyValueMap.get("is_use_beautify"));
        params.addProperty("speed", (String) keyValueMap.get("speed"));
        params.addProperty("is_use_timer", (Integer) keyValueMap.get("is_use_timer"));
        params.addProperty("pause_duration", (String) keyValueMap.get("pause_duration"));
        // The int rank is boxed to Integer in the map, so the (Integer) cast succeeds and the
        // value is sent as a number.
        params.addProperty("rank", (Integer) keyValueMap.get("rank"));
        eventJson.add("params", params);
        // position and meta are built the same way as in the other v2 tracks, so the server sees a
        // uniform page context whatever the event.
        JsonObject position = new JsonObject();
        position.addProperty("current_page", (String) keyValueMap.get("current_page"));
        position.addProperty("pre_page", (String) keyValueMap.get("pre_page"));
        eventJson.add("position", position);
        JsonObject meta = new JsonObject();
        meta.addProperty("business_id", (Integer) keyValueMap.get("business_id"));
        eventJson.add("meta", meta);
        eventJson.addProperty("tracker_version", (String) keyValueMap.get("tracker_version"));
        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setOperation("click");
        entity.setTarget_type("shoot_video");
        entity.setPage_type("video");
        TrackHelper.send(eventJson, entity);
    }
}
