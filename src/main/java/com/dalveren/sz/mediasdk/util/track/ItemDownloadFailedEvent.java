/*
 * Reports a failed item download as a version 2.0 tracking event. The constructor captures the
 * host, business id, pages, creation id, failure reason, function name and item id. invoke passes
 * them to a static builder, which stages them in a map, copies them into a nested JSON object and
 * sends that object through TrackHelper together with a descriptor entity.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.util.track.trackv2.TrackEventReporter;

import java.util.HashMap;
import java.util.Objects;

public class ItemDownloadFailedEvent implements MediaTrackReporter.TrackAction {
    public final MediaTrackReporter host;
    public final int businessId;
    public final String currentPage;
    public final String prePage;
    public final String creationId;
    public final String failReason;
    public final String functionName;
    public final String itemId;

    public ItemDownloadFailedEvent(
            final MediaTrackReporter host,
            final int businessId,
            final String currentPage,
            final String prePage,
            final String creationId,
            final String failReason,
            final String functionName,
            final String itemId) {
        this.host = host;
        this.businessId = businessId;
        this.currentPage = currentPage;
        this.prePage = prePage;
        this.creationId = creationId;
        this.failReason = failReason;
        this.functionName = functionName;
        this.itemId = itemId;
    }

    /**
     * Sends the event from the values captured at construction; each call builds new JSON and
     * calls TrackHelper.send again.
     */
    @Override
    public void invoke() {
        trackItemDownloadFailedEvent(host, businessId, currentPage, prePage, this.creationId, this.failReason, this.functionName, this.itemId);
    }

    private static void trackItemDownloadFailedEvent(
        final MediaTrackReporter host,
        final int businessId,
        final String currentPage,
        final String prePage,
        final String creationId,
        final String failReason,
        final String functionName,
        final String itemId
    ) {
        final String targetEvtName = "item_download_failed";
        // Reading trackerV2 throws NullPointerException when host is null, before anything is
        // built.
        TrackEventReporter trackerV2 = host.trackerV2;
        // Raw map holding every value under its JSON key; the casts below must match the boxed
        // types stored here, so businessId comes back as an Integer.
        HashMap map = new HashMap();
        map.put("event_name", targetEvtName);
        map.put("creation_id", creationId);
        map.put("fail_reason", failReason);
        map.put("function_name", functionName);
        map.put("item_id", itemId);
        map.put("pre_page", prePage);
        map.put("current_page", currentPage);
        map.put("business_id", businessId);
        map.put("tracker_version", "2.0");
        // Throws NullPointerException if the host has no trackerV2, so no event is sent in that
        // case.
        Objects.requireNonNull(trackerV2);
        // Resulting shape: event_name and tracker_version at top level, with params, position and
        // meta as nested objects.
        JsonObject event = new JsonObject();
        event.addProperty("event_name", targetEvtName);
        JsonObject params = new JsonObject();
        params.addProperty("creation_id", (String) map.get("creation_id"));
        params.addProperty("fail_reason", (String) map.get("fail_reason"));
        params.addProperty("function_name", (String) map.get("function_name"));
        params.addProperty("item_id", (String) map.get("item_id"));
        event.add("params", params);
        JsonObject position = new JsonObject();
        position.addProperty("pre_page", (String) map.get("pre_page"));
        position.addProperty("current_page", (String) map.get("current_page"));
        event.add("position", position);
        JsonObject meta = new JsonObject();
        meta.addProperty("business_id", (Integer) map.get("business_id"));
        event.add("meta", meta);
        event.addProperty("tracker_version", (String) map.get("tracker_version"));
        // The entity tags the report with page type video, operation action_video and the event
        // name as target type.
        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type("video");
        entity.setOperation("action_video");
        entity.setTarget_type(targetEvtName);
        TrackHelper.send(event, entity);
    }
}
