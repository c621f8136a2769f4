/*
 * Builds the music_create_abandon record. Its params hold creation_id, request_id, and the music
 * id, name, creator id, rank and category; its position holds the pages; its meta holds
 * business_id. The record goes to TrackHelper.send with an entity tagged as a video-page
 * action_video operation. Every value here, business_id included, is a String, so meta.business_id
 * goes out as a JSON string, whereas DuetNoFacePopConfirmEvent and the other int-based events send
 * a number. invoke stages the values in a map under their output names and reads each back with a
 * String cast.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.util.track.trackv2.TrackEventReporter;

import java.util.HashMap;

public class MusicCreateAbandonEvent implements MediaTrackReporter.TrackAction {
    /**
     * businessId and rank are Strings, so callers pass them already formatted; nothing here parses
     * or checks them.
     */
    public final MediaTrackReporter tracker; public final String businessId; public final String currentPage;
    public final String prePage; public final String creationId; public final String requestId;
    public final String musicId; public final String musicName; public final String musicCreatorId;
    public final String rank; public final String musicCategory;

    public MusicCreateAbandonEvent(MediaTrackReporter tracker, String businessId, String currentPage, String prePage,
                                   String creationId, String requestId, String musicId, String musicName,
                                   String musicCreatorId, String rank, String musicCategory) {
        this.tracker = tracker; this.businessId = businessId; this.currentPage = currentPage;
        this.prePage = prePage; this.creationId = creationId; this.requestId = requestId;
        this.musicId = musicId; this.musicName = musicName; this.musicCreatorId = musicCreatorId;
        this.rank = rank; this.musicCategory = musicCategory;
    }

    @Override
    public void invoke() {
        // This reference is used only for getClass, which throws NullPointerException if trackerV2
        // is null, before the record is built.
        TrackEventReporter trackEventReporter = tracker.trackerV2;
        String businessId = this.businessId;
        String currentPage = this.currentPage;
        String prePage = this.prePage;
        String creationId = this.creationId;
        String requestId = this.requestId;
        String musicId = this.musicId;
        String musicName = this.musicName;
        String musicCreatorId = this.musicCreatorId;
        String rank = this.rank;
        String musicCategory = this.musicCategory;

        // Gson's addProperty stores a null String as JSON null, so any field passed as null still
        // appears in the output with a null value rather than being left out.
        HashMap<String, Object> fields = new HashMap<>();
        fields.put("event_name", "music_create_abandon"); fields.put("creation_id", creationId); fields.put("request_id", requestId);
        fields.put("music_id", musicId); fields.put("music_name", musicName); fields.put("music_creator_id", musicCreatorId);
        fields.put("rank", rank); fields.put("music_category", musicCategory); fields.put("current_page", currentPage);
        fields.put("pre_page", prePage); fields.put("business_id", businessId); fields.put("tracker_version", "2.0");
        trackEventReporter.getClass();

        JsonObject eventObject = new JsonObject();
        eventObject.addProperty("event_name", "music_create_abandon");
        JsonObject paramsObject = new JsonObject();
        paramsObject.addProperty("creation_id", (String) fields.get("creation_id"));
        paramsObject.addProperty("request_id", (String) fields.get("request_id"));
        paramsObject.addProperty("music_id", (String) fields.get("music_id"));
        paramsObject.addProperty("music_name", (String) fields.get("music_name"));
        paramsObject.addProperty("music_creator_id", (String) fields.get("music_creator_id"));
        paramsObject.addProperty("rank", (String) fields.get("rank"));
        paramsObject.addProperty("music_category", (String) fields.get("music_category"));
        eventObject.add("params", paramsObject);
        JsonObject positionObject = new JsonObject();
        positionObject.addProperty("current_page", (String) fields.get("current_page"));
        positionObject.addProperty("pre_page", (String) fields.get("pre_page"));
        eventObject.add("position", positionObject);
        JsonObject metaObject = new JsonObject();
        // The value is cast to String because businessId was stored as a String; an Integer cast
        // here would throw ClassCastException.
        metaObject.addProperty("business_id", (String) fields.get("business_id"));
        eventObject.add("meta", metaObject);
        eventObject.addProperty("tracker_version", (String) fields.get("tracker_version"));

        SSZMediaTrackEventEntity trackEntity = new SSZMediaTrackEventEntity();
        // The operation here is action_video, unlike the click, impression and view values set by
        // the other events.
        trackEntity.setOperation("action_video");
        trackEntity.setTarget_type("music_create_abandon");
        trackEntity.setPage_type("video");
        TrackHelper.send(eventObject, trackEntity);
    }
}
