/*
 * Builds one library_media_tab_switch click event and sends it. invoke gathers creation_id,
 * trigger_mode and tab_name into params, the current and previous page into position, and
 * business_id into meta. tracker_version "2.0" sits at the top level. The tree goes to
 * TrackHelper.send with an entity marked with page type video and operation click. Construction
 * only stores the values, so the event reflects what the caller passed at that time, not what
 * holds when invoke runs.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.util.track.trackv2.TrackEventReporter;

import java.util.HashMap;
import java.util.Objects;

public class LibraryMediaTabSwitchTrack implements MediaTrackReporter.TrackAction {

    public final MediaTrackReporter context;
    public final int businessId;
    public final String currentPage;
    public final String prePage;
    public final String creationId;
    public final String triggerMode;
    public final String tabName;

    /**
     * Four of the String arguments are adjacent, so swapping, say, triggerMode and tabName at a
     * call site still compiles but mislabels the event.
     */
    public LibraryMediaTabSwitchTrack(MediaTrackReporter context, int businessId, String currentPage, String prePage, String creationId, String triggerMode, String tabName) {
        this.context = context;
        this.businessId = businessId;
        this.currentPage = currentPage;
        this.prePage = prePage;
        this.creationId = creationId;
        this.triggerMode = triggerMode;
        this.tabName = tabName;
    }

    @Override
    public void invoke() {
        TrackEventReporter trackerV2 = context.trackerV2;
        int businessId = this.businessId;
        String currentPage = this.currentPage;
        String prePage = this.prePage;
        String creationId = this.creationId;
        String triggerMode = this.triggerMode;
        String tabName = this.tabName;
        // A null creationId, triggerMode or tabName stays a null map value. addProperty then
        // stores it as JsonNull, so the key is present in the tree with a null value.
        HashMap<String, Object> map = new HashMap<>();
        map.put("event_name", "library_media_tab_switch");
        map.put("creation_id", creationId);
        map.put("trigger_mode", triggerMode);
        map.put("tab_name", tabName);
        map.put("current_page", currentPage);
        map.put("pre_page", prePage);
        map.put("business_id", businessId);
        map.put("tracker_version", "2.0");
        // A missing tracker makes this throw NullPointerException, and nothing is sent.
        Objects.requireNonNull(trackerV2);
        JsonObject event = new JsonObject();
        event.addProperty("event_name", "library_media_tab_switch");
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
        // businessId was boxed as Integer above, so this cast matches and business_id is written
        // as a number.
        meta.addProperty("business_id", (Integer) map.get("business_id"));
        event.add("meta", meta);
        event.addProperty("tracker_version", (String) map.get("tracker_version"));
        SSZMediaTrackEventEntity track = new SSZMediaTrackEventEntity();
        track.setPage_type("video");
        // click is the operation for this action, so the entity differs from the view and
        // impression events only in this value and the target type.
        track.setOperation("click");
        track.setTarget_type("library_media_tab_switch");
        TrackHelper.send(event, track);
    }
}
