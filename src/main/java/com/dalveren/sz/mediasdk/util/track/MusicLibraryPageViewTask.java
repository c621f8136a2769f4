/*
 * Builds and sends one "music_library_page_view" tracking event from the values captured in the
 * constructor. invoke copies those values into a flat map under their report keys. It reads them
 * back to build a Gson object with nested "params", "position" and "meta" groups plus a top-level
 * tracker version. That object goes to TrackHelper.send with an entity classed as page type
 * "video", operation "view".
 */
package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;

import java.util.HashMap;

public class MusicLibraryPageViewTask implements MediaTrackReporter.TrackAction {
    public final MediaTrackReporter manager;
    public final int businessId;
    public final String currentPage;
    public final String prePage;
    public final String creationId;

    public MusicLibraryPageViewTask(MediaTrackReporter manager, int businessId, String currentPage, String prePage,
                                    String creationId) {
        this.manager = manager;
        this.businessId = businessId;
        this.currentPage = currentPage;
        this.prePage = prePage;
        this.creationId = creationId;
    }

    @Override
    public void invoke() {
        int businessId = this.businessId;
        String currentPage = this.currentPage;
        String prePage = this.prePage;
        // Intermediate key/value store: every JSON value below is read back from here with a cast,
        // so each key put here must match the key read later and the stored type must match the
        // cast (String for ids and pages, Integer for business_id).
        HashMap map = new HashMap();
        map.put("event_name", "music_library_page_view");
        map.put("creation_id", creationId);
        map.put("current_page", currentPage);
        map.put("pre_page", prePage);
        // Stored boxed so the (Integer) cast in the meta step succeeds; Gson then writes it as a
        // JSON number.
        map.put("business_id", Integer.valueOf(businessId));
        map.put("tracker_version", "2.0");
        JsonObject object = new JsonObject();
        object.addProperty("event_name", "music_library_page_view");
        JsonObject params = new JsonObject();
        // Gson's addProperty turns a null String into JSON null, so a missing creation id is still
        // sent as a key rather than dropped.
        params.addProperty("creation_id", (String) map.get("creation_id"));
        object.add("params", params);
        JsonObject position = new JsonObject();
        position.addProperty("current_page", (String) map.get("current_page"));
        position.addProperty("pre_page", (String) map.get("pre_page"));
        object.add("position", position);
        JsonObject meta = new JsonObject();
        meta.addProperty("business_id", (Integer) map.get("business_id"));
        object.add("meta", meta);
        object.addProperty("tracker_version", (String) map.get("tracker_version"));
        // The entity carries the event's classification, sent alongside the JSON payload.
        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type("video");
        entity.setOperation("view");
        entity.setTarget_type("music_library_page_view");
        TrackHelper.send(object, entity);
    }
}
