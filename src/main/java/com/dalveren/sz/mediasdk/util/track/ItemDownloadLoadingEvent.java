/*
 * Reports how long an item download took as a version 2.0 tracking event. The constructor captures
 * the host, business id, pages, creation id, overall duration, function name, item id, music
 * download type and model download duration. invoke passes them to a static builder, which stages
 * them in a map, copies them into a nested JSON object and sends it through TrackHelper with a
 * descriptor entity.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.util.track.trackv2.TrackEventReporter;

import java.util.HashMap;
import java.util.Objects;

public class ItemDownloadLoadingEvent implements MediaTrackReporter.TrackAction {
    public final MediaTrackReporter host;
    public final int businessId;
    public final String currentPage;
    public final String prePage;
    public final String creationId;
    /**
     * Written unchanged as a JSON number under params.duration.
     */
    public final long duration;
    public final String functionName;
    public final String itemId;
    public final String musicDownloadType;
    public final long modelDownloadDuration;

    public ItemDownloadLoadingEvent(
            final MediaTrackReporter host,
            final int businessId,
            final String currentPage,
            final String prePage,
            final String creationId,
            final long duration,
            final String functionName,
            final String itemId,
            final String musicDownloadType,
            final long modelDownloadDuration
    ) {
        this.host = host;
        this.businessId = businessId;
        this.currentPage = currentPage;
        this.prePage = prePage;
        this.creationId = creationId;
        this.duration = duration;
        this.functionName = functionName;
        this.itemId = itemId;
        this.musicDownloadType = musicDownloadType;
        this.modelDownloadDuration = modelDownloadDuration;
    }

    @Override
    public void invoke() {
        // Reports with the values fixed at construction; each call builds a new report and calls
        // TrackHelper.send again.
        trackItemDownloadLoadingEvent(host, businessId, currentPage, prePage, this.creationId, this.duration, this.functionName, this.itemId, this.musicDownloadType, this.modelDownloadDuration);
    }

    private static void trackItemDownloadLoadingEvent(
        final MediaTrackReporter host,
        final int businessId,
        final String currentPage,
        final String prePage,
        final String creationId,
        final long duration,
        final String functionName,
        final String itemId,
        final String musicDownloadType,
        final long modelDownloadDuration
    ) {
        final String targetEvtName = "item_download_loading_duration";
        // Throws NullPointerException here if host is null.
        TrackEventReporter trackerV2 = host.trackerV2;
        // Stores each value boxed under its JSON key; the two long values box to Long, which is
        // why the reads below cast to Long and unbox with longValue.
        HashMap map = new HashMap();
        map.put("event_name", targetEvtName);
        map.put("creation_id", creationId);
        map.put("duration", duration);
        map.put("function_name", functionName);
        map.put("item_id", itemId);
        map.put("music_download_type", musicDownloadType);
        map.put("model_download_duration", modelDownloadDuration);
        map.put("pre_page", prePage);
        map.put("current_page", currentPage);
        map.put("business_id", businessId);
        map.put("tracker_version", "2.0");
        // Stops with NullPointerException when the host lacks trackerV2, before any JSON is built.
        Objects.requireNonNull(trackerV2);
        JsonObject event = new JsonObject();
        event.addProperty("event_name", targetEvtName);
        // params carries the five item-specific values; for example, a duration of 1200 and a
        // model_download_duration of 300 appear as the numbers 1200 and 300, while a null item id
        // becomes JSON null.
        JsonObject params = new JsonObject();
        params.addProperty("creation_id", (String) map.get("creation_id"));
        params.addProperty("duration", ((Long) map.get("duration")).longValue());
        params.addProperty("function_name", (String) map.get("function_name"));
        params.addProperty("item_id", (String) map.get("item_id"));
        params.addProperty("music_download_type", (String) map.get("music_download_type"));
        params.addProperty("model_download_duration", ((Long) map.get("model_download_duration")).longValue());
        event.add("params", params);
        // position and meta follow the same layout as the other track events here.
        JsonObject position = new JsonObject();
        position.addProperty("pre_page", (String) map.get("pre_page"));
        position.addProperty("current_page", (String) map.get("current_page"));
        event.add("position", position);
        JsonObject meta = new JsonObject();
        meta.addProperty("business_id", (Integer) map.get("business_id"));
        event.add("meta", meta);
        event.addProperty("tracker_version", (String) map.get("tracker_version"));
        // The entity labels this report with page type video, operation action_video and a target
        // type equal to the event name.
        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type("video");
        entity.setOperation("action_video");
        entity.setTarget_type(targetEvtName);
        TrackHelper.send(event, entity);
    }
}
