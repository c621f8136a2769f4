/*
 * Sends a speed_info event, labelled as action_video on page type video, through TrackHelper.send.
 * invoke stages its values in a raw HashMap keyed by JSON name, then reads them back into params
 * (creation id, speed, rank and action type), position (current and previous page) and meta
 * (business id). event_name and tracker_version "2.0" are set at the top level.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.util.track.trackv2.TrackEventReporter;

import java.util.HashMap;
import java.util.Objects;

public class SpeedInfoTask implements MediaTrackReporter.TrackAction {
  public final MediaTrackReporter owner;

  public final String businessId;

  public final String currentPage;

  public final String prePage;

  public final String creationId;

  public final String speed;

  /**
   * Stored as an int and autoboxed into the map, so invoke reads it back as an Integer.
   */
  public final int rank;

  public final String actionType;

  public SpeedInfoTask(
      MediaTrackReporter owner,
      String businessId,
      String currentPage,
      String prePage,
      String creationId,
      String speed,
      int rank,
      String actionType) {
    this.owner = owner;
    this.businessId = businessId;
    this.currentPage = currentPage;
    this.prePage = prePage;
    this.creationId = creationId;
    this.speed = speed;
    this.rank = rank;
    this.actionType = actionType;
  }

  @Override
  public void invoke() {
    // Only null-checked below: a missing trackerV2 throws NullPointerException and nothing is
    // sent.
    TrackEventReporter tracker = owner.trackerV2;
    HashMap map = new HashMap();
    map.put("event_name", "speed_info");
    map.put("creation_id", creationId);
    map.put("speed", speed);
    map.put("rank", rank);
    map.put("action_type", actionType);
    map.put("current_page", currentPage);
    map.put("pre_page", prePage);
    map.put("business_id", businessId);
    map.put("tracker_version", "2.0");
    Objects.requireNonNull(tracker);
    JsonObject object = new JsonObject();
    object.addProperty("event_name", "speed_info");
    JsonObject params = new JsonObject();
    params.addProperty("creation_id", (String) map.get("creation_id"));
    // speed is a String and is written as a JSON string, not a number.
    params.addProperty("speed", (String) map.get("speed"));
    // The Integer cast matches the boxed int put under "rank". A String cast would throw
    // ClassCastException.
    params.addProperty("rank", (Integer) map.get("rank"));
    params.addProperty("action_type", (String) map.get("action_type"));
    object.add("params", params);
    JsonObject position = new JsonObject();
    position.addProperty("current_page", (String) map.get("current_page"));
    position.addProperty("pre_page", (String) map.get("pre_page"));
    object.add("position", position);
    JsonObject meta = new JsonObject();
    meta.addProperty("business_id", (String) map.get("business_id"));
    object.add("meta", meta);
    object.addProperty("tracker_version", (String) map.get("tracker_version"));
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setOperation("action_video");
    entity.setTarget_type("speed_info");
    entity.setPage_type("video");
    TrackHelper.send(object, entity);
  }
}
