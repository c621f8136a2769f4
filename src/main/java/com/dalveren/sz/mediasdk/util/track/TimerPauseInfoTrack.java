/*
 * Builds one timer_to_pause_info event and sends it. params holds creation_id, action_type,
 * is_use_music, rank and duration, with the last three as integers. position holds the current and
 * previous page, meta holds business_id, and tracker_version is "2.0". The tree is paired with an
 * entity marked with page type video and target type timer_to_pause_info and passed to
 * TrackHelper.send. The context's tracker must be non-null, or invoke throws before sending.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.util.track.trackv2.TrackEventReporter;

import java.util.HashMap;
import java.util.Objects;

public class TimerPauseInfoTrack implements MediaTrackReporter.TrackAction {

    public final MediaTrackReporter context;
    public final int businessId;
    public final String currentPage;
    public final String prePage;
    public final String creationId;
    public final String actionType;
    public final int isUseMusic;
    public final int rank;
    /**
     * An int here, while the duration of the create_full_duration and page_time actions is a long;
     * the cast below follows this type.
     */
    public final int duration;

    /**
     * isUseMusic, rank and duration are three adjacent ints, so a call site that swaps them still
     * compiles and sends the wrong numbers.
     */
    public TimerPauseInfoTrack(MediaTrackReporter context, int businessId, String currentPage, String prePage, String creationId, String actionType, int isUseMusic, int rank, int duration) {
        this.context = context;
        this.businessId = businessId;
        this.currentPage = currentPage;
        this.prePage = prePage;
        this.creationId = creationId;
        this.actionType = actionType;
        this.isUseMusic = isUseMusic;
        this.rank = rank;
        this.duration = duration;
    }

    @Override
    public void invoke() {
        TrackEventReporter trackerV2 = context.trackerV2;
        int businessId = this.businessId;
        String currentPage = this.currentPage;
        String prePage = this.prePage;
        String creationId = this.creationId;
        String actionType = this.actionType;
        int isUseMusic = this.isUseMusic;
        int rank = this.rank;
        int duration = this.duration;
        // Four values go in as Integer (is_use_music, rank, duration, business_id) and the rest as
        // String. Each cast below must match.
        HashMap<String, Object> map = new HashMap<>();
        map.put("event_name", "timer_to_pause_info");
        map.put("creation_id", creationId);
        map.put("action_type", actionType);
        map.put("is_use_music", isUseMusic);
        map.put("rank", rank);
        map.put("duration", duration);
        map.put("current_page", currentPage);
        map.put("pre_page", prePage);
        map.put("business_id", businessId);
        map.put("tracker_version", "2.0");
        // A null tracker makes this throw NullPointerException, so nothing is built or sent.
        Objects.requireNonNull(trackerV2);
        JsonObject event = new JsonObject();
        event.addProperty("event_name", "timer_to_pause_info");
        JsonObject params = new JsonObject();
        params.addProperty("creation_id", (String) map.get("creation_id"));
        params.addProperty("action_type", (String) map.get("action_type"));
        // Sent as a number, for example 1 or 0, exactly as the caller passed it; no check limits
        // it to any range.
        params.addProperty("is_use_music", (Integer) map.get("is_use_music"));
        params.addProperty("rank", (Integer) map.get("rank"));
        // Written as a whole number, for example 30 becomes 30; the int is never widened to long
        // on this path.
        params.addProperty("duration", (Integer) map.get("duration"));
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
        track.setOperation("aciton_video");
        track.setTarget_type("timer_to_pause_info");
        TrackHelper.send(event, track);
    }
}
