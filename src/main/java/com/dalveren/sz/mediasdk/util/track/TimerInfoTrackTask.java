/*
 * Builds and sends one v2 "timer_info" tracking event from values fixed at construction. invoke()
 * first gathers the fields into a flat map under their wire keys, then reads them back by those
 * keys. It fills a nested JSON object with params, position and meta sections plus a
 * tracker_version of "2.0". That object goes, with an entity tagged video / action_video /
 * timer_info, to TrackHelper.send. The reporter's trackerV2 field must be non-null, or invoke
 * throws before anything is sent.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.util.track.trackv2.TrackEventReporter;

import java.util.HashMap;
import java.util.Objects;

public class TimerInfoTrackTask implements MediaTrackReporter.TrackAction {

    /**
     * Only its trackerV2 field is read, and invoke() requires that field to be set.
     */
    public final MediaTrackReporter tracker;

    /**
     * track require fields
     */
    public final int businessId;
    public final String currentPage;
    public final String preePage;
    public final String creationId;
    public final String timerType;

    public TimerInfoTrackTask(MediaTrackReporter tracker, int businessId, String currentPage, String prePage,
            String creationId, String timerType) {
        this.tracker = tracker;
        this.businessId = businessId;
        this.currentPage = currentPage;
        this.preePage = prePage;
        this.creationId = creationId;
        this.timerType = timerType;
    }

    @Override
    public void invoke() {
        TrackEventReporter trackerV2 = tracker.trackerV2;
        // Raw map keyed by the JSON field names. The casts below read values back by these same
        // keys, so a key renamed on only one side turns that property into a JSON null.
        HashMap map = new HashMap();
        map.put("event_name", "timer_info");
        map.put("creation_id", creationId);
        map.put("timer_type", timerType);
        map.put("current_page", currentPage);
        map.put("pre_page", preePage);
        // Autoboxed to Integer, which the (Integer) cast in the meta step relies on. Storing any
        // other type under this key would throw ClassCastException there.
        map.put("business_id", businessId);
        map.put("tracker_version", "2.0");
        Objects.requireNonNull(trackerV2);
        JsonObject event = new JsonObject();
        event.addProperty("event_name", "timer_info");
        JsonObject params = new JsonObject();
        params.addProperty("creation_id", (String) map.get("creation_id"));
        params.addProperty("timer_type", (String) map.get("timer_type"));
        event.add("params", params);
        JsonObject position = new JsonObject();
        position.addProperty("current_page", (String) map.get("current_page"));
        position.addProperty("pre_page", (String) map.get("pre_page"));
        event.add("position", position);
        JsonObject meta = new JsonObject();
        meta.addProperty("business_id", (Integer) map.get("business_id"));
        event.add("meta", meta);
        event.addProperty("tracker_version", (String) map.get("tracker_version"));
        // Page type, operation and target type are the same for every timer event; only the JSON
        // payload varies.
        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type("video");
        entity.setOperation("action_video");
        entity.setTarget_type("timer_info");
        TrackHelper.send(event, entity);
    }
}
