/*
 * Builds one media_preview_page_view event and sends it. params always carries creation_id and
 * media_type, and carries video_duration only when media_type is exactly "video". position holds
 * the current and previous page, meta holds business_id, and tracker_version is "2.0". The tree
 * goes to TrackHelper.send with an entity marked with page type video and operation view. A null
 * tracker on the context stops invoke with a NullPointerException.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.util.track.trackv2.TrackEventReporter;

import java.util.HashMap;
import java.util.Objects;

public class MediaPreviewPageViewTrack implements MediaTrackReporter.TrackAction {

    public final MediaTrackReporter context;
    public final int businessId;
    public final String currentPage;
    public final String prePage;
    public final String creationId;
    /**
     * An int, so it is written as a whole JSON number whenever it is included.
     */
    public final int videoDuration;
    public final String mediaType;

    public MediaPreviewPageViewTrack(MediaTrackReporter context, int businessId, String currentPage, String prePage, String creationId, int videoDuration, String mediaType) {
        this.context = context;
        this.businessId = businessId;
        this.currentPage = currentPage;
        this.prePage = prePage;
        this.creationId = creationId;
        this.videoDuration = videoDuration;
        this.mediaType = mediaType;
    }

    @Override
    public void invoke() {
        TrackEventReporter trackerV2 = context.trackerV2;
        int businessId = this.businessId;
        String currentPage = this.currentPage;
        String creationId = this.creationId;
        int videoDuration = this.videoDuration;
        String mediaType = this.mediaType;
        // prePage is read straight from the field when the map is filled, while the other values
        // come from the locals above; both hold the same value.
        HashMap<String, Object> map = new HashMap<>();
        map.put("event_name", "media_preview_page_view");
        map.put("creation_id", creationId);
        map.put("video_duration", videoDuration);
        map.put("media_type", mediaType);
        map.put("current_page", currentPage);
        map.put("pre_page", prePage);
        map.put("business_id", businessId);
        map.put("tracker_version", "2.0");
        // Throws NullPointerException if the context has no tracker.
        Objects.requireNonNull(trackerV2);
        JsonObject event = new JsonObject();
        event.addProperty("event_name", "media_preview_page_view");
        JsonObject params = new JsonObject();
        // Read once and reused both for the video check and for the media_type property.
        String trackedMediaType = (String) map.get("media_type");
        params.addProperty("creation_id", (String) map.get("creation_id"));
        // the duration is only reported for videos
        if ("video".equals(trackedMediaType)) {
            // Reached only on an exact, case-sensitive match. For example, "video" with
            // videoDuration 15 adds "video_duration": 15, while "image", "Video" or null leave the
            // key out. equals is called on the literal, so a null mediaType does not throw.
            params.addProperty("video_duration", (Integer) map.get("video_duration"));
        }
        // Written whether or not the duration was included; a null mediaType becomes JsonNull
        // here.
        params.addProperty("media_type", trackedMediaType);
        event.add("params", params);
        JsonObject position = new JsonObject();
        position.addProperty("current_page", (String) map.get("current_page"));
        position.addProperty("pre_page", (String) map.get("pre_page"));
        event.add("position", position);
        JsonObject meta = new JsonObject();
        meta.addProperty("business_id", (Integer) map.get("business_id"));
        event.add("meta", meta);
        event.addProperty("tracker_version", (String) map.get("tracker_version"));
        SSZMediaTrackEventEntity track = new SSZMediaTrackEventEntity();
        track.setPage_type("video");
        track.setOperation("view");
        track.setTarget_type("media_preview_page_view");
        TrackHelper.send(event, track);
    }
}
