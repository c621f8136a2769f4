/*
 * Reports a switch between media tabs in the template library as a version 2.0 event, carrying the
 * tab name and how the switch was triggered. invoke mirrors the fields into a raw map and requires
 * the tracker's trackerV2. It then builds params, position and meta from that map and sends the
 * event with an entity that labels it a click on the video page.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.util.track.trackv2.TrackEventReporter;

import java.util.HashMap;
import java.util.Objects;

public class TemplateLibraryMediaTabSwitchTask implements MediaTrackReporter.TrackAction {

    public final MediaTrackReporter tracker;
    public final int businessId;
    public final String currentPage;
    public final String prePage;
    public final String creationId;
    /**
     * Copied unchanged into params as trigger_mode, next to tab_name. Both are plain strings with
     * no checked set of values.
     */
    public final String triggerMode;
    public final String tabName;

    public TemplateLibraryMediaTabSwitchTask(MediaTrackReporter tracker, int businessId, String currentPage, String prePage, String creationId,String triggerMode, String tabName) {
        this.tracker = tracker;
        this.businessId = businessId;
        this.currentPage = currentPage;
        this.prePage = prePage;
        this.creationId = creationId;
        this.triggerMode = triggerMode;
        this.tabName = tabName;
    }

    @Override
    public void invoke() {
        TrackEventReporter reporter = tracker.trackerV2;
        HashMap map = new HashMap();
        map.put("event_name", "template_library_media_tab_switch");
        map.put("creation_id", creationId);
        map.put("trigger_mode", triggerMode);
        map.put("tab_name", tabName);
        map.put("current_page", currentPage);
        map.put("pre_page", prePage);
        map.put("business_id", businessId);
        map.put("tracker_version", "2.0");
        // A null trackerV2 ends invoke here with NullPointerException, so no event is sent for
        // that switch.
        Objects.requireNonNull(reporter);
        JsonObject event = new JsonObject();
        event.addProperty("event_name", "template_library_media_tab_switch");
        JsonObject params = new JsonObject();
        params.addProperty("creation_id", (String) map.get("creation_id"));
        params.addProperty("trigger_mode", (String) map.get("trigger_mode"));
        params.addProperty("tab_name", (String) map.get("tab_name"));
        event.add("params", params);
        JsonObject position = new JsonObject();
        position.addProperty("current_page", (String) map.get("current_page"));
        position.addProperty("pre_page", (String) map.get("pre_page"));
        event.add("position", position);
        JsonObject meta = new JsonObject();
        // The Integer cast matches the int businessId boxed into the map; a mismatch would throw
        // ClassCastException.
        meta.addProperty("business_id", (Integer) map.get("business_id"));
        event.add("meta", meta);
        event.addProperty("tracker_version", (String) map.get("tracker_version"));
        // The entity records the switch as a click operation, with target_type equal to the event
        // name.
        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type("video");
        entity.setOperation("click");
        entity.setTarget_type("template_library_media_tab_switch");
        TrackHelper.send(event, entity);
    }
}
