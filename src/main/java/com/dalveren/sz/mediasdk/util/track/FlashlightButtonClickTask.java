package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.util.track.trackv2.TrackEventReporter;

import java.util.HashMap;

/**
 * Reports a flashlight button click through the owner's v2 tracker. flash_type goes in params next
 * to creation_id.
 */
public class FlashlightButtonClickTask implements MediaTrackReporter.TrackAction {
  public final MediaTrackReporter owner;

  public final int businessId;

  public final String currentPage;

  public final String prePage;

  public final String creationId;

  public final String flashType;

  public FlashlightButtonClickTask(
      MediaTrackReporter owner,
      int businessId,
      String currentPage,
      String prePage,
      String creationId,
      String flashType) {
    this.owner = owner;
    this.businessId = businessId;
    this.currentPage = currentPage;
    this.prePage = prePage;
    this.creationId = creationId;
    this.flashType = flashType;
  }

  @Override
  public void invoke() {
    TrackEventReporter tracker = owner.trackerV2;
    // The JSON below reads each value back from this map, so the keys here must match those get
    // calls.
    HashMap map = com.android.tools.r8.a.R("event_name", "flashlight_button_click", "creation_id", creationId);
    map.put("flash_type", flashType);
    map.put("current_page", currentPage);
    com.android.tools.r8.a.f1(map, "pre_page", prePage, businessId, "business_id");
    JsonObject object = com.android.tools.r8.a.A1(map, "tracker_version", "2.0", tracker, "event_name",
        "flashlight_button_click");
    JsonObject params = new JsonObject();
    params.addProperty("creation_id", (String) map.get("creation_id"));
    params.addProperty("flash_type", (String) map.get("flash_type"));
    JsonObject position = com.android.tools.r8.a.s1(object, "params", params);
    position.addProperty("current_page", (String) map.get("current_page"));
    position.addProperty("pre_page", (String) map.get("pre_page"));
    JsonObject meta = com.android.tools.r8.a.s1(object, "position", position);
    // business_id is an int in this task, so it is read back as Integer rather than String.
    com.android.tools.r8.a.y0((Integer) map.get("business_id"), meta, "business_id");
    object.add("meta", meta);
    object.addProperty("tracker_version", (String) map.get("tracker_version"));
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("video");
    entity.setOperation("click");
    // The target type repeats the event name.
    entity.setTarget_type("flashlight_button_click");
    TrackHelper.send(object, entity);
  }
}
