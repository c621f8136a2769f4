/*
 * Reports a beautify_info tracking event that carries the face beautification scores chosen for a
 * creation. The constructor captures every value as a final field. invoke, called through the
 * MediaTrackReporter.TrackAction interface, copies the values into a flat map and reads them back
 * into a nested Gson payload with params, position and meta sections plus a top-level
 * tracker_version. It then hands the payload and a SSZMediaTrackEventEntity to TrackHelper.send,
 * which delivers them on a background thread.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediacamera.video.resource.ResourceManager;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;

import java.util.HashMap;

public class BeautifyInfoTrackTask implements MediaTrackReporter.TrackAction {
    public final MediaTrackReporter owner;
    public final int businessId;
    public final String currentPage;
    public final String prePage;
    public final String creationId;
    /**
     * The scores are plain ints with no range check, so whatever the caller passes reaches the
     * payload unchanged.
     */
    public final int smoothScore;
    public final int whitenScore;
    public final int faceScore;
    public final int eyeScore;
    public final int clearScore;
    public final int rank;
    public final String actionType;
    /**
     * These five face-shape scores are always stored, but they reach the payload only through the
     * engine check in invoke.
     */
    public final int smallHeadScore;
    public final int noseScore;
    public final int mouthScore;
    public final int eyebrowSlantedScore;
    public final int eyebrowThicknessScore;

    public BeautifyInfoTrackTask(MediaTrackReporter owner, int businessId, String currentPage, String prePage, String creationId, int smoothScore, int whitenScore, int faceScore, int eyeScore, int clearScore, int rank, String actionType, int smallHeadScore, int noseScore, int mouthScore, int eyebrowSlantedScore, int eyebrowThicknessScore) {
        this.owner = owner;
        this.businessId = businessId;
        this.currentPage = currentPage;
        this.prePage = prePage;
        this.creationId = creationId;
        this.smoothScore = smoothScore;
        this.whitenScore = whitenScore;
        this.faceScore = faceScore;
        this.eyeScore = eyeScore;
        this.clearScore = clearScore;
        this.rank = rank;
        this.actionType = actionType;
        this.smallHeadScore = smallHeadScore;
        this.noseScore = noseScore;
        this.mouthScore = mouthScore;
        this.eyebrowSlantedScore = eyebrowSlantedScore;
        this.eyebrowThicknessScore = eyebrowThicknessScore;
    }

    @Override
    public void invoke() {
        // The map holds every value under its wire key. Each later read casts back to the type
        // that was put in, so changing a field from int to String without changing the matching
        // cast throws ClassCastException when invoke runs.
        HashMap<String, Object> map = new HashMap<>();
        map.put("event_name", "beautify_info");
        map.put("creation_id", this.creationId);
        map.put("smooth_score", this.smoothScore);
        map.put("whiten_score", this.whitenScore);
        map.put("face_score", this.faceScore);
        map.put("eye_score", this.eyeScore);
        map.put("clear_score", this.clearScore);
        map.put("rank", this.rank);
        map.put("action_type", this.actionType);
        map.put("small_head_score", this.smallHeadScore);
        map.put("nose_score", this.noseScore);
        map.put("mouth_score", this.mouthScore);
        map.put("eyebrow_slanted_score", this.eyebrowSlantedScore);
        map.put("eyebrow_thickness_score", this.eyebrowThicknessScore);
        map.put("current_page", this.currentPage);
        map.put("pre_page", this.prePage);
        map.put("business_id", this.businessId);
        // The schema version is fixed here and sent at the top level of the payload, not inside
        // params.
        map.put("tracker_version", "2.0");
        JsonObject payload = new JsonObject();
        payload.addProperty("event_name", "beautify_info");
        JsonObject params = new JsonObject();
        // Gson writes a null creationId or actionType as JSON null rather than dropping the key.
        params.addProperty("creation_id", (String) map.get("creation_id"));
        params.addProperty("smooth_score", (Integer) map.get("smooth_score"));
        params.addProperty("whiten_score", (Integer) map.get("whiten_score"));
        params.addProperty("face_score", (Integer) map.get("face_score"));
        params.addProperty("eye_score", (Integer) map.get("eye_score"));
        params.addProperty("clear_score", (Integer) map.get("clear_score"));
        params.addProperty("rank", (Integer) map.get("rank"));
        params.addProperty("action_type", (String) map.get("action_type"));
        // The face-shape scores are only reported when the beauty version is 2
        if (ResourceManager.instance.engineType == 2) {
            // engineType is read from the shared ResourceManager instance when invoke runs, not
            // when the task is built. When it is anything other than 2, these five keys are left
            // out of params entirely rather than sent as 0, although they are still in the map.
            params.addProperty("small_head_score", (Integer) map.get("small_head_score"));
            params.addProperty("nose_score", (Integer) map.get("nose_score"));
            params.addProperty("mouth_score", (Integer) map.get("mouth_score"));
            params.addProperty("eyebrow_slanted_score", (Integer) map.get("eyebrow_slanted_score"));
            params.addProperty("eyebrow_thickness_score", (Integer) map.get("eyebrow_thickness_score"));
        }
        // params is attached after the conditional block, so it carries either 8 keys or 13 keys
        // (8 plus the 5 face-shape scores).
        payload.add("params", params);
        JsonObject position = new JsonObject();
        position.addProperty("current_page", (String) map.get("current_page"));
        position.addProperty("pre_page", (String) map.get("pre_page"));
        payload.add("position", position);
        JsonObject meta = new JsonObject();
        meta.addProperty("business_id", (Integer) map.get("business_id"));
        payload.add("meta", meta);
        payload.addProperty("tracker_version", (String) map.get("tracker_version"));
        // The entity classifies the event for the tracking module as page type video and operation
        // action_video, with a target type equal to the event name.
        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type("video");
        entity.setOperation("action_video");
        entity.setTarget_type("beautify_info");
        // This call returns at once and the payload is read later on a background thread, so it
        // must not be changed afterwards.
        TrackHelper.send(payload, entity);
    }
}
