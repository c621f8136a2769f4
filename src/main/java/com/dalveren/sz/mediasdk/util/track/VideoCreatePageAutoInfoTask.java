/*
 * Sends a video_create_page_auto_info event, labelled as action_video on page type video, through
 * TrackHelper.send. invoke stages its values in a raw HashMap keyed by JSON name, then reads them
 * back into params (creation id and magic id), position (current and previous page) and meta
 * (business id). event_name and tracker_version "2.0" are set at the top level.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.util.track.trackv2.TrackEventReporter;

import java.util.HashMap;
import java.util.Objects;

public class VideoCreatePageAutoInfoTask implements MediaTrackReporter.TrackAction {
  public final MediaTrackReporter owner;

  /**
   * An int, so it is autoboxed into the map and must be read back with an Integer cast.
   */
  public final int businessId;

  public final String currentPage;

  public final String prePage;

  public final String creationId;

  public final String magicId;

  public VideoCreatePageAutoInfoTask(
      MediaTrackReporter owner,
      int businessId,
      String currentPage,
      String prePage,
      String creationId,
      String magicId) {
    this.owner = owner;
    this.businessId = businessId;
    this.currentPage = currentPage;
    this.prePage = prePage;
    this.creationId = creationId;
    this.magicId = magicId;
  }

  @Override
  public void invoke() {
    // Only null-checked below: a null trackerV2 throws NullPointerException before any JSON is
    // built.
    TrackEventReporter tracker = owner.trackerV2;
    HashMap map = new HashMap();
    map.put("event_name", "video_create_page_auto_info");
    map.put("creation_id", creationId);
    map.put("magic_id", magicId);
    map.put("current_page", currentPage);
    map.put("pre_page", prePage);
    map.put("business_id", businessId);
    map.put("tracker_version", "2.0");
    Objects.requireNonNull(tracker);
    JsonObject object = new JsonObject();
    object.addProperty("event_name", "video_create_page_auto_info");
    JsonObject params = new JsonObject();
    params.addProperty("creation_id", (String) map.get("creation_id"));
    params.addProperty("magic_id", (String) map.get("magic_id"));
    object.add("params", params);
    JsonObject position = new JsonObject();
    position.addProperty("current_page", (String) map.get("current_page"));
    position.addProperty("pre_page", (String) map.get("pre_page"));
    object.add("position", position);
    JsonObject meta = new JsonObject();
    // The Integer cast matches the boxed int stored above, and the value is written as a JSON
    // number. A String cast would throw ClassCastException.
    meta.addProperty("business_id", (Integer) map.get("business_id"));
    object.add("meta", meta);
    object.addProperty("tracker_version", (String) map.get("tracker_version"));
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("video");
    entity.setOperation("action_video");
    entity.setTarget_type("video_create_page_auto_info");
    TrackHelper.send(object, entity);
  }
}
