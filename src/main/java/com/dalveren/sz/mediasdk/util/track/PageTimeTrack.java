/*
 * Builds one page_time event and sends it. The event has the widest params of these actions:
 * request_id, duration, recommendation_algorithm, request_type, search_session_id, pre_video_id
 * and create_id. position holds the current and previous page, meta holds business_id, and
 * tracker_version is "2.0". The tree goes to TrackHelper.send with an entity marked with page type
 * video and operation action_video. invoke only reads the final fields, so the instance can be
 * invoked again to resend the same values. A context without a tracker makes invoke throw before
 * sending.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.util.track.trackv2.TrackEventReporter;

import java.util.HashMap;
import java.util.Objects;

public class PageTimeTrack implements MediaTrackReporter.TrackAction {

    public final MediaTrackReporter context;
    public final int businessId;
    public final String currentPage;
    public final String prePage;
    public final String requestId;
    public final long duration;
    public final String recommendationAlgorithm;
    public final String requestType;
    public final String searchSessionId;
    public final String preVideoId;
    public final String createId;

    /**
     * Eight of these arguments are Strings and they are taken by position, so swapping two of
     * them, such as requestType and searchSessionId, compiles and silently puts values under the
     * wrong keys.
     */
    public PageTimeTrack(MediaTrackReporter context, int businessId, String currentPage, String prePage, String requestId, long duration, String recommendationAlgorithm, String requestType, String searchSessionId, String preVideoId, String createId) {
        this.context = context;
        this.businessId = businessId;
        this.currentPage = currentPage;
        this.prePage = prePage;
        this.requestId = requestId;
        this.duration = duration;
        this.recommendationAlgorithm = recommendationAlgorithm;
        this.requestType = requestType;
        this.searchSessionId = searchSessionId;
        this.preVideoId = preVideoId;
        this.createId = createId;
    }

    @Override
    public void invoke() {
        TrackEventReporter trackerV2 = context.trackerV2;
        int businessId = this.businessId;
        String currentPage = this.currentPage;
        String prePage = this.prePage;
        String requestId = this.requestId;
        long duration = this.duration;
        String recommendationAlgorithm = this.recommendationAlgorithm;
        String requestType = this.requestType;
        String searchSessionId = this.searchSessionId;
        String preVideoId = this.preVideoId;
        String createId = this.createId;
        // duration is boxed as Long and businessId as Integer; all other values are Strings. The
        // casts below depend on these exact types, and a mismatch throws ClassCastException.
        HashMap<String, Object> map = new HashMap<>();
        map.put("event_name", "page_time");
        map.put("request_id", requestId);
        map.put("duration", duration);
        map.put("recommendation_algorithm", recommendationAlgorithm);
        map.put("request_type", requestType);
        map.put("search_session_id", searchSessionId);
        map.put("pre_video_id", preVideoId);
        map.put("create_id", createId);
        map.put("current_page", currentPage);
        map.put("pre_page", prePage);
        map.put("business_id", businessId);
        map.put("tracker_version", "2.0");
        // Throws NullPointerException when the context has no tracker, before the JSON is built.
        Objects.requireNonNull(trackerV2);
        JsonObject event = new JsonObject();
        event.addProperty("event_name", "page_time");
        JsonObject params = new JsonObject();
        params.addProperty("request_id", (String) map.get("request_id"));
        // Unboxes the Long, so for example 3500 becomes the JSON number 3500.
        params.addProperty("duration", ((Long) map.get("duration")).longValue());
        // Null strings from the constructor are kept as JsonNull entries, not dropped, so every
        // params key is always present.
        params.addProperty("recommendation_algorithm", (String) map.get("recommendation_algorithm"));
        params.addProperty("request_type", (String) map.get("request_type"));
        params.addProperty("search_session_id", (String) map.get("search_session_id"));
        params.addProperty("pre_video_id", (String) map.get("pre_video_id"));
        params.addProperty("create_id", (String) map.get("create_id"));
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
        track.setOperation("action_video");
        // The target type repeats event_name, and the operation matches the one used by the
        // create_full_duration action.
        track.setTarget_type("page_time");
        TrackHelper.send(event, track);
    }
}
