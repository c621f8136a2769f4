/*
 * Sends a flashlight_button_click event, labelled as a click on page type video, through
 * TrackHelper.send. invoke stages its values in a raw HashMap keyed by JSON name, then reads them
 * back into params (creation id and flash type), position (current and previous page) and meta
 * (business id). event_name and tracker_version "2.0" are set at the top level.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.util.track.trackv2.TrackEventReporter;

import java.util.HashMap;
import java.util.Objects;

public class FlashlightButtonClickTask implements MediaTrackReporter.TrackAction {
  public final MediaTrackReporter owner;

  /**
   * An int here, unlike the String business ids of the other tasks, so it is stored boxed and read
   * back as an Integer.
   */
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
    // Only null-checked below: a missing trackerV2 throws NullPointerException before any JSON is
    // built.
    TrackEventReporter tracker = owner.trackerV2;
    HashMap map = new HashMap();
    map.put("event_name", "flashlight_button_click");
    map.put("creation_id", creationId);
    map.put("flash_type", flashType);
    map.put("current_page", currentPage);
    map.put("pre_page", prePage);
    map.put("business_id", businessId);
    map.put("tracker_version", "2.0");
    Objects.requireNonNull(tracker);
    JsonObject object = new JsonObject();
    object.addProperty("event_name", "flashlight_button_click");
    JsonObject params = new JsonObject();
    params.addProperty("creation_id", (String) map.get("creation_id"));
    params.addProperty("flash_type", (String) map.get("flash_type"));
    object.add("params", params);
    JsonObject position = new JsonObject();
    position.addProperty("current_page", (String) map.get("current_page"));
    position.addProperty("pre_page", (String) map.get("pre_page"));
    object.add("position", position);
    JsonObject meta = new JsonObject();
    // The cast must be Integer because the int was autoboxed into the map. A String cast here
    // would throw ClassCastException. The result is written as a JSON number.
    meta.addProperty("business_id", (Integer) map.get("business_id"));
    object.add("meta", meta);
    object.addProperty("tracker_version", (String) map.get("tracker_version"));
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("video");
    entity.setOperation("click");
    entity.setTarget_type("flashlight_button_click");
    TrackHelper.send(object, entity);
  }
}
