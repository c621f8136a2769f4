/*
 * Reports a view of the template library page as a version 2.0 tracking event. The constructor
 * captures the host, business id, pages and creation id. invoke passes them to a static builder,
 * which stages them in a map, copies them into nested JSON and sends it through TrackHelper with a
 * descriptor entity.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.util.track.trackv2.TrackEventReporter;

import java.util.HashMap;
import java.util.Objects;

public class TemplateLibraryPageViewEvent implements MediaTrackReporter.TrackAction {
    public final int businessId;
    public final String currentPage;
    public final String prePage;
    public final String creationId;
    public final MediaTrackReporter host;

    public TemplateLibraryPageViewEvent(
            final MediaTrackReporter host,
            final int businessId,
            final String currentPage,
            final String prePage,
            final String creationId) {
        this.host = host;
        this.businessId = businessId;
        this.currentPage = currentPage;
        this.prePage = prePage;
        this.creationId = creationId;
    }

    @Override
    public void invoke() {
        // Each call builds and sends a fresh report from the captured values.
        trackEventForTemplateLibraryPageView(host, businessId, currentPage, prePage, creationId);
    }

    private static void trackEventForTemplateLibraryPageView(
        final MediaTrackReporter host,
        final int businessId,
        final String currentPage,
        final String prePage,
        final String creationId
    ) {
        final String targetEvtName = "template_library_page_view";
        // Throws NullPointerException if host is null.
        TrackEventReporter trackerV2 = host.trackerV2;

        HashMap map = new HashMap();
        map.put("event_name", targetEvtName);
        map.put("creation_id", creationId);
        map.put("current_page", currentPage);
        map.put("pre_page", prePage);
        map.put("business_id", businessId);
        map.put("tracker_version", "2.0");
        // With no trackerV2 on the host this throws NullPointerException, and the page view goes
        // unreported.
        Objects.requireNonNull(trackerV2);
        JsonObject event = new JsonObject();
        event.addProperty("event_name", targetEvtName);
        // creation_id is the only entry in params for this event.
        JsonObject params = new JsonObject();
        params.addProperty("creation_id", (String) map.get("creation_id"));
        event.add("params", params);
        JsonObject position = new JsonObject();
        position.addProperty("current_page", (String) map.get("current_page"));
        position.addProperty("pre_page", (String) map.get("pre_page"));
        event.add("position", position);
        JsonObject meta = new JsonObject();
        // businessId was boxed to Integer when it was put in the map, so this cast holds.
        meta.addProperty("business_id", (Integer) map.get("business_id"));
        event.add("meta", meta);
        event.addProperty("tracker_version", (String) map.get("tracker_version"));
        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type("video");
        // Operation view, unlike the action_video used by the download and volume events.
        entity.setOperation("view");
        entity.setTarget_type(targetEvtName);
        TrackHelper.send(event, entity);
    }
}
