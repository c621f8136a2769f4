/*
 * Reports a click on the camera button, tagged with the camera type, as a version 2.0 click event
 * for the video page. The constructor captures the identifiers and the camera type. invoke mirrors
 * them into a raw map and requires the tracker's trackerV2 to be present. It then assembles
 * params, position and meta from the map and sends the event with its entity through
 * TrackHelper.send.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.util.track.trackv2.TrackEventReporter;

import java.util.HashMap;
import java.util.Objects;

public class CameraButtonClickTask implements MediaTrackReporter.TrackAction {

    public final MediaTrackReporter tracker;
    public final int businessId;
    public final String currentPage;
    public final String prePage;
    public final String creationId;
    /**
     * Copied verbatim into params as camera_type; no value is checked or mapped.
     */
    public final String cameraType;

    public CameraButtonClickTask(MediaTrackReporter tracker, int businessId, String currentPage, String prePage, String creationId, String cameraType) {
        this.tracker = tracker;
        this.businessId = businessId;
        this.currentPage = currentPage;
        this.prePage = prePage;
        this.creationId = creationId;
        this.cameraType = cameraType;
    }

    @Override
    public void invoke() {
        TrackEventReporter reporter = tracker.trackerV2;
        HashMap map = new HashMap();
        map.put("event_name", "camera_button_click");
        map.put("creation_id", creationId);
        map.put("camera_type", cameraType);
        map.put("current_page", currentPage);
        map.put("pre_page", prePage);
        map.put("business_id", businessId);
        map.put("tracker_version", "2.0");
        // Stops the task with NullPointerException when trackerV2 is null, so no partial event
        // reaches TrackHelper.
        Objects.requireNonNull(reporter);
        JsonObject event = new JsonObject();
        event.addProperty("event_name", "camera_button_click");
        JsonObject params = new JsonObject();
        params.addProperty("creation_id", (String) map.get("creation_id"));
        params.addProperty("camera_type", (String) map.get("camera_type"));
        event.add("params", params);
        JsonObject position = new JsonObject();
        position.addProperty("current_page", (String) map.get("current_page"));
        position.addProperty("pre_page", (String) map.get("pre_page"));
        event.add("position", position);
        JsonObject meta = new JsonObject();
        // business_id is an int in this task and is boxed by the map. This Integer cast must stay
        // in step with the field's type.
        meta.addProperty("business_id", (Integer) map.get("business_id"));
        event.add("meta", meta);
        event.addProperty("tracker_version", (String) map.get("tracker_version"));
        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type("video");
        entity.setOperation("click");
        entity.setTarget_type("camera_button_click");
        TrackHelper.send(event, entity);
    }
}
