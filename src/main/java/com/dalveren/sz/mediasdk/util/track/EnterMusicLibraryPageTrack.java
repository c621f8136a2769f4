/*
 * Builds one enter_music_library_page view event and sends it. The event carries creation_id in
 * params, the current and previous page in position, and business_id in meta. Here business_id is
 * a String, so the JSON holds it as a quoted string, while most sibling events write it as a
 * number. The tree is paired with an entity marked with operation view, target type
 * enter_music_library_page and page type video, and passed to TrackHelper.send.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.util.track.trackv2.TrackEventReporter;

import java.util.HashMap;
import java.util.Objects;

public class EnterMusicLibraryPageTrack implements MediaTrackReporter.TrackAction {

    public final MediaTrackReporter context;
    /**
     * Typed String here, unlike the int businessId of the other track actions; callers pass it
     * already as text.
     */
    public final String businessId;
    public final String currentPage;
    public final String prePage;
    public final String creationId;
    public final boolean primaryFlag;
    public final boolean secondaryFlag;

    public EnterMusicLibraryPageTrack(MediaTrackReporter context, String businessId, String currentPage, String prePage, String creationId, boolean primaryFlag, boolean secondaryFlag) {
        this.context = context;
        this.businessId = businessId;
        this.currentPage = currentPage;
        this.prePage = prePage;
        this.creationId = creationId;
        this.primaryFlag = primaryFlag;
        this.secondaryFlag = secondaryFlag;
    }

    @Override
    public void invoke() {
        TrackEventReporter trackerV2 = context.trackerV2;
        String businessId = this.businessId;
        String currentPage = this.currentPage;
        String prePage = this.prePage;
        String creationId = this.creationId;
        // Every value in this map is a String, so each cast below is (String). A businessId of
        // "12" lands in meta as "12" with quotes, and a null value becomes JsonNull.
        HashMap<String, Object> map = new HashMap<>();
        map.put("event_name", "enter_music_library_page");
        map.put("creation_id", creationId);
        map.put("current_page", currentPage);
        map.put("pre_page", prePage);
        map.put("business_id", businessId);
        map.put("tracker_version", "2.0");
        // Throws NullPointerException if the context has no tracker, before the JSON is built.
        Objects.requireNonNull(trackerV2);
        JsonObject event = new JsonObject();
        event.addProperty("event_name", "enter_music_library_page");
        JsonObject params = new JsonObject();
        params.addProperty("creation_id", (String) map.get("creation_id"));
        event.add("params", params);
        JsonObject position = new JsonObject();
        position.addProperty("current_page", (String) map.get("current_page"));
        position.addProperty("pre_page", (String) map.get("pre_page"));
        event.add("position", position);
        JsonObject meta = new JsonObject();
        // Written as a JSON string because of the String cast. Switching it to a number would need
        // both the field type and this cast changed.
        meta.addProperty("business_id", (String) map.get("business_id"));
        event.add("meta", meta);
        event.addProperty("tracker_version", (String) map.get("tracker_version"));
        SSZMediaTrackEventEntity track = new SSZMediaTrackEventEntity();
        // Operation view marks a page entry, unlike the click and impression operations used by
        // other actions.
        track.setOperation("view");
        track.setTarget_type("enter_music_library_page");
        track.setPage_type("video");
        TrackHelper.send(event, track);
    }
}
