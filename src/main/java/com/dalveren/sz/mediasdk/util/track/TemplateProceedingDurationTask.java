/*
 * Builds and sends one "template_proceeding_duration" tracking event from the job, template, page
 * pair and duration captured in the constructor. invoke copies the values into a flat map under
 * their report keys, then reads each back to fill a Gson object. Creation id, template id and
 * duration go under "params", the previous and current page under "position", and the business id
 * under "meta". The tracker version sits at the top level. The object is passed to
 * TrackHelper.send with an entity classed as page type "video", operation "action_video".
 */
package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;

import java.util.HashMap;

public class TemplateProceedingDurationTask implements MediaTrackReporter.TrackAction {
    public final MediaTrackReporter manager;
    public final int businessId;
    public final String currentPage;
    public final String prePage;
    public final String creationId;
    public final String templateId;
    public final long duration;

    public TemplateProceedingDurationTask(MediaTrackReporter manager, int businessId, String currentPage, String prePage,
                                          String creationId, String templateId, long duration) {
        this.manager = manager;
        this.businessId = businessId;
        this.currentPage = currentPage;
        this.prePage = prePage;
        this.creationId = creationId;
        this.templateId = templateId;
        this.duration = duration;
    }

    @Override
    public void invoke() {
        int businessId = this.businessId;
        String currentPage = this.currentPage;
        String prePage = this.prePage;
        String creationId = this.creationId;
        String templateId = this.templateId;
        long duration = this.duration;
        // Every JSON value below is read back out of this map by key with a cast, so a renamed key
        // or a changed value type here breaks the matching get/cast further down.
        HashMap map = new HashMap();
        map.put("event_name", "template_proceeding_duration");
        map.put("creation_id", creationId);
        map.put("template_id", templateId);
        // The primitive long is autoboxed to Long, which is what the (Long) cast and longValue()
        // below expect; an Integer here would throw ClassCastException.
        map.put("duration", duration);
        map.put("pre_page", prePage);
        map.put("current_page", currentPage);
        map.put("business_id", Integer.valueOf(businessId));
        map.put("tracker_version", "2.0");
        JsonObject object = new JsonObject();
        object.addProperty("event_name", "template_proceeding_duration");
        JsonObject params = new JsonObject();
        // Gson writes a null String as JSON null, so empty ids still appear as keys in the
        // payload.
        params.addProperty("creation_id", (String) map.get("creation_id"));
        params.addProperty("template_id", (String) map.get("template_id"));
        params.addProperty("duration", ((Long) map.get("duration")).longValue());
        object.add("params", params);
        JsonObject position = new JsonObject();
        position.addProperty("pre_page", (String) map.get("pre_page"));
        position.addProperty("current_page", (String) map.get("current_page"));
        object.add("position", position);
        // business_id is boxed as Integer above, matching this cast; Gson emits it as a number.
        JsonObject meta = new JsonObject();
        meta.addProperty("business_id", (Integer) map.get("business_id"));
        object.add("meta", meta);
        object.addProperty("tracker_version", (String) map.get("tracker_version"));
        // Classification sent next to the JSON: same page type as other video events, but
        // operation "action_video" rather than "view".
        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        entity.setPage_type("video");
        entity.setOperation("action_video");
        entity.setTarget_type("template_proceeding_duration");
        TrackHelper.send(object, entity);
    }
}
