/*
 * Builds an impression record with the same creation_id, page, business_id and tracker_version
 * content as the confirm click. Instead of sitting at the top level, it is wrapped as the single
 * element of a viewed_objects array and handed to TrackHelper.send with an entity tagged as a
 * video-page impression. invoke stages the values in a map keyed by output names and reads them
 * back with casts that must match the stored types.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.util.track.trackv2.TrackEventReporter;

import java.util.HashMap;

public class DuetNoFacePopImpressionEvent implements MediaTrackReporter.TrackAction {
    public final MediaTrackReporter tracker; public final int businessId; public final String currentPage;
    public final String prePage; public final String creationId;

    public DuetNoFacePopImpressionEvent(MediaTrackReporter tracker, int businessId, String currentPage, String prePage, String creationId) {
        this.tracker = tracker; this.businessId = businessId; this.currentPage = currentPage;
        this.prePage = prePage; this.creationId = creationId;
    }

    @Override
    public void invoke() {
        // The getClass call below throws NullPointerException if trackerV2 is null, which ends
        // invoke before anything is sent.
        TrackEventReporter trackEventReporter = tracker.trackerV2;
        int businessId = this.businessId;
        String currentPage = this.currentPage;
        String prePage = this.prePage;

        HashMap<String, Object> fields = new HashMap<>();
        fields.put("event_name", "duet_no_face_pop_impression"); fields.put("creation_id", creationId);
        fields.put("current_page", currentPage); fields.put("pre_page", prePage); fields.put("business_id", businessId);
        fields.put("tracker_version", "2.0"); trackEventReporter.getClass();

        // The outer object carries only viewed_objects, and event_name, params, position, meta and
        // tracker_version sit on the array element, e.g.
        // {"viewed_objects":[{"event_name":"duet_no_face_pop_impression","params":{...},...}]}.
        JsonObject eventObject = new JsonObject();
        JsonArray viewedObjects = new JsonArray();
        JsonObject element = new JsonObject();
        JsonObject eventNameObject = new JsonObject();
        element.addProperty("event_name", (String) fields.get("event_name"));
        JsonObject paramsObject = new JsonObject();
        paramsObject.addProperty("creation_id", (String) fields.get("creation_id"));
        element.add("params", paramsObject);
        JsonObject positionObject = new JsonObject();
        positionObject.addProperty("current_page", (String) fields.get("current_page"));
        positionObject.addProperty("pre_page", (String) fields.get("pre_page"));
        element.add("position", positionObject);
        JsonObject metaObject = new JsonObject();
        // business_id was stored as a boxed int, so it is read back with an Integer cast and
        // written as a JSON number.
        metaObject.addProperty("business_id", (Integer) fields.get("business_id"));
        element.add("meta", metaObject);
        element.addProperty("tracker_version", (String) fields.get("tracker_version"));

        SSZMediaTrackEventEntity trackEntity = new SSZMediaTrackEventEntity();
        trackEntity.setPage_type("video");
        trackEntity.setOperation("impression");
        trackEntity.setTarget_type("duet_no_face_pop_impression");
        viewedObjects.add(element);
        eventObject.add("viewed_objects", viewedObjects);

        TrackHelper.send(eventObject, trackEntity);
    }
}
