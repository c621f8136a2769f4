/*
 * Reports a tap on the video library entrance as a version "2.0" tracking event. invoke copies the
 * captured ids and page names into a string map, and requires the tracker's trackerV2 to be
 * non-null. It then nests the values into params, position and meta objects. TrackHelper.send
 * receives the JSON with a SSZMediaTrackEventEntity tagged click / video_library_entrance_click /
 * video.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.util.track.trackv2.TrackEventReporter;

import java.util.HashMap;
import java.util.Objects;

public class VideoLibraryEntranceClickTrack implements MediaTrackReporter.TrackAction {
    public final MediaTrackReporter tracker;
    /**
     * Held as a String, so meta.business_id is sent as a JSON string rather than a number.
     */
    public final String businessId;
    public final String currentPage;
    public final String prePage;
    public final String creationId;

    public VideoLibraryEntranceClickTrack(MediaTrackReporter tracker, String businessId, String currentPage, String prePage, String creationId) {
        this.tracker = tracker;
        this.businessId = businessId;
        this.currentPage = currentPage;
        this.prePage = prePage;
        this.creationId = creationId;
    }

    @Override
    public void invoke() {
        // Dereferencing tracker throws NullPointerException if it is null; trackerV2 itself serves
        // only the null check below.
        TrackEventReporter trackerV2 = tracker.trackerV2;
        // Every value is a String, so the reads below need no casts.
        HashMap<String, String> keyValueMap = new HashMap<>();
        keyValueMap.put("event_name", "video_library_entrance_click");
        keyValueMap.put("creation_id", this.creationId);
        keyValueMap.put("current_page", this.currentPage);
        keyValueMap.put("pre_page", this.prePage);
        keyValueMap.put("business_id", this.businessId);
        keyValueMap.put("tracker_version", "2.0");
        // Throws NullPointerException when trackerV2 is null, after the map is filled and before
        // any JSON is built, so nothing is sent.
        Objects.requireNonNull(trackerV2);
        // The resulting shape is
        // {"event_name","params":{"creation_id"},"position":{"current_page","pre_page"},"meta":{"business_id"},"tracker_version":"2.0"},
        // with null fields written as JSON null.
        JsonObject eventJson = new JsonObject();
        eventJson.addProperty("event_name", "video_library_entrance_click");
        JsonObject params = new JsonObject();
        params.addProperty("creation_id", keyValueMap.get("creation_id"));
        eventJson.add("params", params);
        JsonObject position = new JsonObject();
        position.addProperty("current_page", keyValueMap.get("current_page"));
        position.addProperty("pre_page", keyValueMap.get("pre_page"));
        eventJson.add("position", position);
        JsonObject meta = new JsonObject();
        meta.addProperty("business_id", keyValueMap.get("business_id"));
        eventJson.add("meta", meta);
        eventJson.addProperty("tracker_version", keyValueMap.get("tracker_version"));
        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setOperation("click");
        entity.setTarget_type("video_library_entrance_click");
        entity.setPage_type("video");
        TrackHelper.send(eventJson, entity);
    }
}
