/*
 * Reports that the template preview page was viewed, as a version "2.0" tracking event. invoke
 * stages the template id, media counts, video duration and page context in a map, and requires the
 * tracker's trackerV2 to be non-null. It then nests them into params, position and meta objects.
 * TrackHelper.send receives the JSON with a SSZMediaTrackEventEntity tagged view /
 * template_preview_page_view / video.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.util.track.trackv2.TrackEventReporter;

import java.util.HashMap;
import java.util.Objects;

public class TemplatePreviewPageViewTrack implements MediaTrackReporter.TrackAction {
    public final MediaTrackReporter tracker;
    public final int businessId;
    public final String currentPage;
    public final String prePage;
    public final String creationId;
    /**
     * Sent with selectedMediaCount as need_media_cnt and selected_media_cnt, unchanged and
     * unchecked against each other.
     */
    public final int needMediaCount;
    public final int selectedMediaCount;
    public final String templateId;
    public final int videoDuration;

    public TemplatePreviewPageViewTrack(MediaTrackReporter tracker, int businessId, String currentPage, String prePage, String creationId, int needMediaCount, int selectedMediaCount, String templateId, int videoDuration) {
        this.tracker = tracker;
        this.businessId = businessId;
        this.currentPage = currentPage;
        this.prePage = prePage;
        this.creationId = creationId;
        this.needMediaCount = needMediaCount;
        this.selectedMediaCount = selectedMediaCount;
        this.templateId = templateId;
        this.videoDuration = videoDuration;
    }


    @Override
    public void invoke() {
        TrackEventReporter trackerV2 = tracker.trackerV2;
        // Object-valued map: each cast below must match the type put here, or invoke throws
        // ClassCastException.
        HashMap<String, Object> keyValueMap = new HashMap<>();
        keyValueMap.put("event_name", "template_preview_page_view");
        keyValueMap.put("creation_id", this.creationId);
        // The unqualified field names read the same final fields as this.needMediaCount would, so
        // the value is the one given to the constructor.
        keyValueMap.put("need_media_cnt", needMediaCount);
        keyValueMap.put("selected_media_cnt", selectedMediaCount);
        keyValueMap.put("template_id", this.templateId);
        keyValueMap.put("video_duration", this.videoDuration);
        keyValueMap.put("current_page", this.currentPage);
        keyValueMap.put("pre_page", this.prePage);
        keyValueMap.put("business_id", this.businessId);
        keyValueMap.put("tracker_version", "2.0");
        // Throws NullPointerException when trackerV2 is null, before any JSON is built, so the
        // view is not reported.
        Objects.requireNonNull(trackerV2);
        JsonObject eventJson = new JsonObject();
        eventJson.addProperty("event_name", "template_preview_page_view");
        // For example needMediaCount 4, selectedMediaCount 0 and videoDuration 30 give
        // "need_media_cnt":4, "selected_media_cnt":0, "video_duration":30 alongside creation_id
        // and template_id.
        JsonObject params = new JsonObject();
        params.addProperty("creation_id", (String) keyValueMap.get("creation_id"));
        params.addProperty("need_media_cnt", (Integer) keyValueMap.get("need_media_cnt"));
        params.addProperty("selected_media_cnt", (Integer) keyValueMap.get("selected_media_cnt"));
        params.addProperty("template_id", (String) keyValueMap.get("template_id"));
        params.addProperty("video_duration", (Integer) keyValueMap.get("video_duration"));
        eventJson.add("params", params);
        JsonObject position = new JsonObject();
        position.addProperty("current_page", (String) keyValueMap.get("current_page"));
        position.addProperty("pre_page", (String) keyValueMap.get("pre_page"));
        eventJson.add("position", position);
        JsonObject meta = new JsonObject();
        meta.addProperty("business_id", (Integer) keyValueMap.get("business_id"));
        eventJson.add("meta", meta);
        eventJson.addProperty("tracker_version", (String) keyValueMap.get("tracker_version"));
        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type("video");
        // Operation is view, unlike the click tracks, although the event carries the same params,
        // position and meta layout.
        entity.setOperation("view");
        entity.setTarget_type("template_preview_page_view");
        TrackHelper.send(eventJson, entity);
    }
}
