/*
 * Reports a tap on a media slot of the template preview page as a version "2.0" tracking event.
 * invoke stages the template id, media counts, video duration, rank and page context in a map, and
 * requires the tracker's trackerV2 to be non-null. It then nests the values into params, position
 * and meta objects. The JSON and a SSZMediaTrackEventEntity tagged click /
 * template_preview_page_media_click / video are passed to TrackHelper.send.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.util.track.trackv2.TrackEventReporter;

import java.util.HashMap;
import java.util.Objects;

public class TemplatePreviewMediaClickTrack implements MediaTrackReporter.TrackAction {
    public final MediaTrackReporter tracker;
    public final int businessId;
    public final String currentPage;
    public final String prePage;
    public final String creationId;
    /**
     * Sent as need_media_cnt, next to selected_media_cnt; both are copied as given, and nothing
     * checks one against the other.
     */
    public final int needMediaCount;
    public final int selectedMediaCount;
    public final String templateId;
    /**
     * Copied as given into video_duration as a JSON number; no unit conversion happens here.
     */
    public final int videoDuration;
    public final int rank;

    public TemplatePreviewMediaClickTrack(MediaTrackReporter tracker, int businessId, String currentPage, String prePage, String creationId, int needMediaCount, int selectedMediaCount, String templateId, int videoDuration, int rank) {
        this.tracker = tracker;
        this.businessId = businessId;
        this.currentPage = currentPage;
        this.prePage = prePage;
        this.creationId = creationId;
        this.needMediaCount = needMediaCount;
        this.selectedMediaCount = selectedMediaCount;
        this.templateId = templateId;
        this.videoDuration = videoDuration;
        this.rank = rank;
    }


    @Override
    public void invoke() {
        TrackEventReporter trackerV2 = tracker.trackerV2;
        // Mixes String and Integer values; every read below casts back to the put type, so
        // changing a field's type without changing its cast throws ClassCastException.
        HashMap<String, Object> keyValueMap = new HashMap<>();
        keyValueMap.put("event_name", "template_preview_page_media_click");
        keyValueMap.put("creation_id", this.creationId);
        keyValueMap.put("need_media_cnt", this.needMediaCount);
        keyValueMap.put("selected_media_cnt", this.selectedMediaCount);
        keyValueMap.put("template_id", this.templateId);
        keyValueMap.put("video_duration", this.videoDuration);
        keyValueMap.put("rank", this.rank);
        keyValueMap.put("current_page", this.currentPage);
        keyValueMap.put("pre_page", this.prePage);
        keyValueMap.put("business_id", this.businessId);
        keyValueMap.put("tracker_version", "2.0");
        // Throws NullPointerException when trackerV2 is null, before any JSON is built, so the
        // click goes unreported.
        Objects.requireNonNull(trackerV2);
        JsonObject eventJson = new JsonObject();
        eventJson.addProperty("event_name", "template_preview_page_media_click");
        // For example needMediaCount 5, selectedMediaCount 2, videoDuration 15 and rank 1 give
        // "params":{"creation_id":...,"need_media_cnt":5,"selected_media_cnt":2,"template_id":...,"video_duration":15,"rank":1}.
        JsonObject params = new JsonObject();
        params.addProperty("creation_id", (String) keyValueMap.get("creation_id"));
        params.addProperty("need_media_cnt", (Integer) keyValueMap.get("need_media_cnt"));
        params.addProperty("selected_media_cnt", (Integer) keyValueMap.get("selected_media_cnt"));
        params.addProperty("template_id", (String) keyValueMap.get("template_id"));
        params.addProperty("video_duration", (Integer) keyValueMap.get("video_duration"));
        // rank is the only params key here that the page view track lacks.
        params.addProperty("rank", (Integer) keyValueMap.get("rank"));
        eventJson.add("params", params);
        JsonObject position = new JsonObject();
        position.addProperty("current_page", (String) keyValueMap.get("current_page"));
        position.addProperty("pre_page", (String) keyValueMap.get("pre_page"));
        eventJson.add("position", position);
        JsonObject meta = new JsonObject();
        meta.addProperty("business_id", (Integer) keyValueMap.get("business_id"));
        eventJson.add("meta", meta);
        eventJson.addProperty("tracker_version", (String) keyValueMap.get("tracker_version"));
        // The target type repeats the event name, keeping the entity consistent with the JSON
        // event_name.
        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type("video");
        entity.setOperation("click");
        entity.setTarget_type("template_preview_page_media_click");
        TrackHelper.send(eventJson, entity);
    }
}
