/*
 * Builds a page view record with creation_id, tab_name and an optional duet_video_id in params,
 * the pages in position, and business_id plus from_source in meta. It passes the record to
 * TrackHelper.send with an entity tagged as a video-page view. The constructor only stores the
 * values. invoke stages them in a map under their output names and reads each back with a cast
 * matching its stored type.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.util.track.trackv2.TrackEventReporter;

import java.util.HashMap;

public class VideoCreatePageViewEvent implements MediaTrackReporter.TrackAction {
    public final MediaTrackReporter tracker; public final int businessId; public final String currentPage;
    public final String prePage; public final String creationId; public final String tabName;
    public final String fromSource; public final String duetVideoId;

    public VideoCreatePageViewEvent(MediaTrackReporter tracker, int businessId, String currentPage, String prePage, String creationId, String tabName, String fromSource, String duetVideoId) {
        this.tracker = tracker; this.businessId = businessId; this.currentPage = currentPage; this.prePage = prePage;
        this.creationId = creationId; this.tabName = tabName; this.fromSource = fromSource; this.duetVideoId = duetVideoId;
    }

    @Override
    public void invoke() {
        // This reference is used only for the getClass call below, which throws
        // NullPointerException when trackerV2 is null and so stops invoke before anything is sent.
        TrackEventReporter trackEventReporter = tracker.trackerV2;
        int businessId = this.businessId;
        String currentPage = this.currentPage;
        String prePage = this.prePage;
        String creationId = this.creationId;
        String tabName = this.tabName;
        String fromSource = this.fromSource;
        String duetVideoId = this.duetVideoId;

        HashMap<String, Object> fields = new HashMap<>();
        fields.put("event_name", "video_create_page_view"); fields.put("creation_id", creationId); fields.put("tab_name", tabName);
        fields.put("current_page", currentPage); fields.put("pre_page", prePage); fields.put("business_id", businessId);
        fields.put("from_source", fromSource); fields.put("duet_video_id", duetVideoId);
        fields.put("tracker_version", "2.0"); trackEventReporter.getClass();

        JsonObject eventObject = new JsonObject();
        eventObject.addProperty("event_name", "video_create_page_view");
        JsonObject paramsObject = new JsonObject();
        paramsObject.addProperty("creation_id", (String) fields.get("creation_id"));
        paramsObject.addProperty("tab_name", (String) fields.get("tab_name"));
        // duet_video_id is added only when MediaUtils.isEmptyString reports it as not empty. When
        // that check treats the id as empty, the key is absent and params holds just creation_id
        // and tab_name, rather than carrying an empty value.
        if (!MediaUtils.isEmptyString((String) fields.get("duet_video_id"))) {
            paramsObject.addProperty("duet_video_id", (String) fields.get("duet_video_id"));
        }
        eventObject.add("params", paramsObject);
        JsonObject positionObject = new JsonObject();
        positionObject.addProperty("current_page", (String) fields.get("current_page"));
        positionObject.addProperty("pre_page", (String) fields.get("pre_page"));
        eventObject.add("position", positionObject);
        JsonObject metaObject = new JsonObject();
        metaObject.addProperty("business_id", (Integer) fields.get("business_id"));
        // from_source goes in meta next to business_id, not in params. It is written even when
        // null, because addProperty turns a null String into JSON null.
        metaObject.addProperty("from_source", (String) fields.get("from_source"));
        eventObject.add("meta", metaObject);
        eventObject.addProperty("tracker_version", (String) fields.get("tracker_version"));

        SSZMediaTrackEventEntity trackEntity = new SSZMediaTrackEventEntity();
        trackEntity.setOperation("view");
        trackEntity.setTarget_type("video_create_page_view");
        trackEntity.setPage_type("video");
        TrackHelper.send(eventObject, trackEntity);
    }
}
