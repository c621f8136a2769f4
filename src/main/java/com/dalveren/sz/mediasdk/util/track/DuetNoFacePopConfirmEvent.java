/*
 * Builds one click record and hands it to TrackHelper.send together with an
 * SSZMediaTrackEventEntity tagged as a video-page click. The constructor only stores the values.
 * invoke first stages them in a map keyed by the output property names, then copies them into a
 * JSON tree with params, position and meta sections and a top-level tracker_version of "2.0".
 */
package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.util.track.trackv2.TrackEventReporter;

import java.util.HashMap;

public class DuetNoFacePopConfirmEvent implements MediaTrackReporter.TrackAction {
    public final MediaTrackReporter tracker; public final int businessId; public final String currentPage;
    public final String prePage; public final String creationId;

    public DuetNoFacePopConfirmEvent(MediaTrackReporter tracker, int businessId, String currentPage, String prePage, String creationId) {
        this.tracker = tracker; this.businessId = businessId; this.currentPage = currentPage; this.prePage = prePage; this.creationId = creationId;
    }

    @Override
    public void invoke() {
        // This reference is used only for the getClass call below, which throws
        // NullPointerException when tracker.trackerV2 is null, so in that case invoke stops before
        // building or sending anything.
        TrackEventReporter trackEventReporter = tracker.trackerV2;
        int businessId = this.businessId;
        String currentPage = this.currentPage;
        String prePage = this.prePage;

        // Each read below casts back to the type put here: business_id comes out as a boxed
        // Integer and the rest as String, so changing a put type without changing its cast throws
        // ClassCastException.
        HashMap<String, Object> fields = new HashMap<>();
        fields.put("event_name", "duet_no_face_pop_confirm_click"); fields.put("creation_id", creationId);
        fields.put("current_page", currentPage); fields.put("pre_page", prePage); fields.put("business_id", businessId);
        fields.put("tracker_version", "2.0"); trackEventReporter.getClass();

        JsonObject eventObject = new JsonObject();
        eventObject.addProperty("event_name", (String) fields.get("event_name"));
        JsonObject paramsObject = new JsonObject();
        paramsObject.addProperty("creation_id", (String) fields.get("creation_id"));
        eventObject.add("params", paramsObject);
        JsonObject positionObject = new JsonObject();
        positionObject.addProperty("current_page", (String) fields.get("current_page"));
        positionObject.addProperty("pre_page", (String) fields.get("pre_page"));
        eventObject.add("position", positionObject);
        JsonObject metaObject = new JsonObject();
        metaObject.addProperty("business_id", (Integer) fields.get("business_id"));
        eventObject.add("meta", metaObject);
        eventObject.addProperty("tracker_version", (String) fields.get("tracker_version"));

        SSZMediaTrackEventEntity trackEntity = new SSZMediaTrackEventEntity();
        trackEntity.setPage_type("video");
        trackEntity.setOperation("click");
        trackEntity.setTarget_type("duet_no_face_pop_confirm_click");
        TrackHelper.send(eventObject, trackEntity);
    }
}
