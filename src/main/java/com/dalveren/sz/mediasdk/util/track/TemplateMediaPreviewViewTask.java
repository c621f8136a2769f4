package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.util.track.trackv2.TrackEventReporter;

import java.util.HashMap;

/**
 * Sends a template media preview page view as one event object, not wrapped in viewed_objects.
 */
public class TemplateMediaPreviewViewTask implements MediaTrackReporter.TrackAction {

    public final MediaTrackReporter tracker;
    public final int businessId;
    public final String currentPage;
    public final String prePage;
    public final String creationId;
    public final String mediaType;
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
        HashMap map = com.android.tools.r8.a.R("event_name", "template_media_preview_page_view", "creation_id", creationId);
        // videoDuration is always stored in the map, but it reaches params only when the media
        // type is exactly "video", case-sensitive.
        com.android.tools.r8.a.f1(map, "media_type", mediaType, videoDuration, "video_duration");
        map.put("current_page", currentPage);
        com.android.tools.r8.a.f1(map, "pre_page", prePage, businessId, "business_id");
        JsonObject event = com.android.tools.r8.a.A1(map, "tracker_version", "2.0", reporter, "event_name",
                "template_media_preview_page_view");
        JsonObject params = new JsonObject();
        params.addProperty("creation_id", (String) map.get("creation_id"));
        params.addProperty("media_type", (String) map.get("media_type"));
        // video_duration is only reported for videos
        if (map.get("media_type").equals("video")) {
            // The cast needs video_duration to be held as an Integer.
            com.android.tools.r8.a.y0((Integer) map.get("video_duration"), params, "video_duration");
        }
        JsonObject position = com.android.tools.r8.a.s1(event, "params", params);
        position.addProperty("current_page", (String) map.get("current_page"));
        position.addProperty("pre_page", (String) map.get("pre_page"));
        JsonObject meta = com.android.tools.r8.a.s1(event, "position", position);
        com.android.tools.r8.a.y0((Integer) map.get("business_id"), meta, "business_id");
        event.add("meta", meta);
        event.addProperty("tracker_version", (String) map.get("tracker_version"));
        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type("video");
        entity.setOperation("view");
        entity.setTarget_type("template_media_preview_page_view");
        TrackHelper.send(event, entity);
    }
}
