/*
 * Reports a view of the template media preview page as a version 2.0 event. The event carries the
 * media type and, for videos only, the video duration. invoke stages the fields in a raw map and
 * requires the tracker's trackerV2. It builds params, position and meta from the map and sends the
 * event with an entity that marks a view operation on the video page.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.util.track.trackv2.TrackEventReporter;

import java.util.HashMap;
import java.util.Objects;

public class TemplateMediaPreviewViewTask implements MediaTrackReporter.TrackAction {

    public final MediaTrackReporter tracker;
    public final int businessId;
    public final String currentPage;
    public final String prePage;
    public final String creationId;
    /**
     * Must not be null: invoke calls equals on this value to decide whether the duration is
     * reported, so a null throws NullPointerException.
     */
    public final String mediaType;
    /**
     * Stored for every media type but written to the event only when mediaType is "video".
     */
    public final int videoDuration;

    public TemplateMediaPreviewViewTask(MediaTrackReporter tracker, int businessId, String currentPage, String prePage, String creationId, String mediaType, int videoDuration) {
        this.tracker = tracker;
        this.businessId = businessId;
        this.currentPage = currentPage;
        this.prePage = prePage;
        this.creationId = creationId;
        this.mediaType = mediaType;
        this.videoDuration = videoDuration;
    }

    @Override
    public void invoke() {
        TrackEventReporter reporter = tracker.trackerV2;
        HashMap map = new HashMap();
        map.put("event_name", "template_media_preview_page_view");
        map.put("creation_id", creationId);
        map.put("media_type", mediaType);
        map.put("video_duration", videoDuration);
        map.put("current_page", currentPage);
        map.put("pre_page", prePage);
        map.put("business_id", businessId);
        map.put("tracker_version", "2.0");
        // Throws NullPointerException on a null trackerV2, before the event is built.
        Objects.requireNonNull(reporter);
        JsonObject event = new JsonObject();
        event.addProperty("event_name", "template_media_preview_page_view");
        JsonObject params = new JsonObject();
        params.addProperty("creation_id", (String) map.get("creation_id"));
        params.addProperty("media_type", (String) map.get("media_type"));
        // video_duration is only reported for videos
        if (map.get("media_type").equals("video")) {
            // For media type "video" and videoDuration 30, params gets video_duration 30; for any
            // other type the key is absent rather than zero.
            params.addProperty("video_duration", (Integer) map.get("video_duration"));
        }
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
        // The operation is view rather than click or impression, with target_type matching the
        // event name.
        entity.setOperation("view");
        entity.setTarget_type("template_media_preview_page_view");
        TrackHelper.send(event, entity);
    }
}
