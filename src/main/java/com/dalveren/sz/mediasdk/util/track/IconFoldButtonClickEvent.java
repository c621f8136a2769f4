/*
 * Builds a click record with creation_id, trigger_mode and a 0/1 has_icon_pop flag in params, the
 * current and previous page in position, business_id in meta, and tracker_version "2.0". It then
 * passes the record to TrackHelper.send with an entity tagged as a video-page click. The
 * constructor stores the values, and invoke stages them in a map under their output names before
 * copying them into the JSON tree with casts matching each stored type.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.util.track.trackv2.TrackEventReporter;

import java.util.HashMap;

public class IconFoldButtonClickEvent implements MediaTrackReporter.TrackAction {
    public final MediaTrackReporter tracker; public final int businessId; public final String currentPage;
    public final String prePage; public final String creationId; public final String triggerMode;
    public final boolean hasIconPop;

    public IconFoldButtonClickEvent(MediaTrackReporter tracker, int businessId, String currentPage, String prePage,
                                    String creationId, String triggerMode, boolean hasIconPop) {
        this.tracker = tracker; this.businessId = businessId; this.currentPage = currentPage; this.prePage = prePage;
        this.creationId = creationId; this.triggerMode = triggerMode; this.hasIconPop = hasIconPop;
    }

    @Override
    public void invoke() {
        // The getClass call on this reference throws NullPointerException when trackerV2 is null,
        // which ends invoke before any record is built or sent.
        TrackEventReporter trackEventReporter = tracker.trackerV2;
        int businessId = this.businessId;
        String currentPage = this.currentPage;
        String prePage = this.prePage;
        String creationId = this.creationId;
        String triggerMode = this.triggerMode;
        // The boolean is sent as an integer: hasIconPop true gives has_icon_pop 1, and false gives
        // 0. It is stored in the map as a boxed Integer and read back with an Integer cast.
        int hasIconPopValue = hasIconPop ? 1 : 0;

        HashMap<String, Object> fields = new HashMap<>();
        fields.put("event_name", "icon_fold_button_click"); fields.put("creation_id", creationId);
        fields.put("trigger_mode", triggerMode); fields.put("has_icon_pop", hasIconPopValue);
        fields.put("current_page", currentPage); fields.put("pre_page", prePage); fields.put("business_id", businessId);
        fields.put("tracker_version", "2.0"); trackEventReporter.getClass();

        JsonObject eventObject = new JsonObject();
        // The event name is written here as a literal rather than read from the map. Both hold
        // icon_fold_button_click, so renaming the event means changing the map entry, this line
        // and target_type together.
        eventObject.addProperty("event_name", "icon_fold_button_click");
        JsonObject paramsObject = new JsonObject();
        paramsObject.addProperty("creation_id", (String) fields.get("creation_id"));
        paramsObject.addProperty("trigger_mode", (String) fields.get("trigger_mode"));
        paramsObject.addProperty("has_icon_pop", (Integer) fields.get("has_icon_pop"));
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
        trackEntity.setTarget_type("icon_fold_button_click");
        TrackHelper.send(eventObject, trackEntity);
    }
}
