/*
 * Reports a tap on the use-this-template button as a version "2.0" tracking event. invoke stages
 * the template id, type and creator id with the page context in a map, and requires the tracker's
 * trackerV2 to be non-null. It then nests them into params, position and meta objects; params
 * carries no creation_id in this event. The JSON and a SSZMediaTrackEventEntity tagged click /
 * use_this_template_button_click / video are passed to TrackHelper.send.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.util.track.trackv2.TrackEventReporter;

import java.util.HashMap;
import java.util.Objects;

public class UseTemplateButtonClickTrack implements MediaTrackReporter.TrackAction {
    public final MediaTrackReporter tracker;
    /**
     * A boxed Integer, so it may be null; a null passes the (Integer) cast and Gson writes
     * "business_id":null.
     */
    public final Integer businessId;
    public final String currentPage;
    public final String prePage;
    public final String templateId;
    public final String templateType;
    public final String templateCreatorId;

    public UseTemplateButtonClickTrack(MediaTrackReporter tracker, Integer businessId, String currentPage, String prePage, String templateId, String templateType, String templateCreatorId) {
        this.tracker = tracker;
        this.businessId = businessId;
        this.currentPage = currentPage;
        this.prePage = prePage;
        this.templateId = templateId;
        this.templateType = templateType;
        this.templateCreatorId = templateCreatorId;
    }

    @Override
    public void invoke() {
        TrackEventReporter trackerV2 = tracker.trackerV2;
        // Object-valued map: each read below casts back to the type that was put, so a type change
        // without a matching cast throws ClassCastException.
        HashMap<String, Object> keyValueMap = new HashMap<>();
        keyValueMap.put("event_name", "use_this_template_button_click");
        keyValueMap.put("template_id", this.templateId);
        keyValueMap.put("template_type", this.templateType);
        keyValueMap.put("template_creator_id", this.templateCreatorId);
        keyValueMap.put("current_page", this.currentPage);
        keyValueMap.put("pre_page", this.prePage);
        keyValueMap.put("business_id", this.businessId);
        keyValueMap.put("tracker_version", "2.0");
        // Throws NullPointerException when trackerV2 is null, before any JSON is built.
        Objects.requireNonNull(trackerV2);
        JsonObject eventJson = new JsonObject();
        eventJson.addProperty("event_name", "use_this_template_button_click");
        // All three params values are strings; for example templateType "photo" gives
        // "params":{"template_id":...,"template_type":"photo","template_creator_id":...}.
        JsonObject params = new JsonObject();
        params.addProperty("template_id", (String) keyValueMap.get("template_id"));
        params.addProperty("template_type", (String) keyValueMap.get("template_type"));
        params.addProperty("template_creator_id", (String) keyValueMap.get("template_creator_id"));
        eventJson.add("params", params);
        JsonObject position = new JsonObject();
        position.addProperty("current_page", (String) keyValueMap.get("current_page"));
        position.addProperty("pre_page", (String) keyValueMap.get("pre_page"));
        eventJson.add("position", position);
        JsonObject meta = new JsonObject();
        meta.addProperty("business_id", (Integer) keyValueMap.get("business_id"));
        eventJson.add("meta", meta);
        eventJson.addProperty("tracker_version", (String) keyValueMap.get("tracker_version"));
        // The target type repeats the event name, so the entity and the JSON name the same click.
        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setTarget_type("use_this_template_button_click");
        entity.setPage_type("video");
        entity.setOperation("click");
        TrackHelper.send(eventJson, entity);
    }
}
