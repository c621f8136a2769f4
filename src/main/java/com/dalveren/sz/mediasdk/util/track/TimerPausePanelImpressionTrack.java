/*
 * Builds one timer_to_pause_panel_impression event and sends it, with creation_id in params, the
 * current and previous page in position, business_id in meta and tracker_version "2.0". The
 * operation is impression, but the event is flat: event_name sits at the top level and there is no
 * viewed_objects array. The tree goes to TrackHelper.send with an entity marked with page type
 * video. invoke throws NullPointerException first if the context has no tracker.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.util.track.trackv2.TrackEventReporter;

import java.util.HashMap;
import java.util.Objects;

public class TimerPausePanelImpressionTrack implements MediaTrackReporter.TrackAction {

    public final MediaTrackReporter context;
    public final int businessId;
    public final String currentPage;
    public final String prePage;
    public final String creationId;

    public TimerPausePanelImpressionTrack(MediaTrackReporter context, int businessId, String currentPage, String prePage, String creationId) {
        this.context = context;
        this.businessId = businessId;
        this.currentPage = currentPage;
        this.prePage = prePage;
        this.creationId = creationId;
    }

    @Override
    public void invoke() {
        TrackEventReporter trackerV2 = context.trackerV2;
        int businessId = this.businessId;
        String currentPage = this.currentPage;
        String prePage = this.prePage;
        String creationId = this.creationId;
        // creationId and the two pages are stored as String and businessId as Integer, matching
        // the casts below.
        HashMap<String, Object> map = new HashMap<>();
        map.put("event_name", "timer_to_pause_panel_impression");
        map.put("creation_id", creationId);
        map.put("current_page", currentPage);
        map.put("pre_page", prePage);
        map.put("business_id", businessId);
        map.put("tracker_version", "2.0");
        // Throws NullPointerException if the context has no tracker, before any JSON is built.
        Objects.requireNonNull(trackerV2);
        JsonObject event = new JsonObject();
        // Set directly on the outer event, unlike the effect and magic impressions, which wrap it
        // in a viewed_objects item.
        event.addProperty("event_name", "timer_to_pause_panel_impression");
        JsonObject params = new JsonObject();
        params.addProperty("creation_id", (String) map.get("creation_id"));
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
        // impression is the operation here even though the payload uses the flat shape of the view
        // and click events.
        track.setOperation("impression");
        track.setTarget_type("timer_to_pause_panel_impression");
        TrackHelper.send(event, track);
    }
}
