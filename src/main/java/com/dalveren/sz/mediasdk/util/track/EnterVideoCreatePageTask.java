/*
 * Sends an enter_video_create_page event, labelled as a view on page type video, through
 * TrackHelper.send. invoke stages its values in a raw HashMap keyed by JSON name, then reads them
 * back into params (pre_request_id and creation_id), position (current and previous page) and meta
 * (business id). event_name and tracker_version "2.0" are set at the top level. Neither boolean
 * flag goes into the map or the JSON.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.util.track.trackv2.TrackEventReporter;

import java.util.HashMap;
import java.util.Objects;

public class EnterVideoCreatePageTask implements MediaTrackReporter.TrackAction {
  public final MediaTrackReporter owner;

  public final String businessId;

  public final String currentPage;

  public final String prePage;

  public final String preRequestId;

  public final String creationId;

  public final boolean firstFlag;

  public final boolean secondFlag;

  public EnterVideoCreatePageTask(
      MediaTrackReporter owner,
      String businessId,
      String currentPage,
      String prePage,
      String preRequestId,
      String creationId,
      boolean firstFlag,
      boolean secondFlag) {
    this.owner = owner;
    this.businessId = businessId;
    this.currentPage = currentPage;
    this.prePage = prePage;
    this.preRequestId = preRequestId;
    this.creationId = creationId;
    this.firstFlag = firstFlag;
    this.secondFlag = secondFlag;
  }

  @Override
  public void invoke() {
    // Only checked for null below, where a missing trackerV2 stops the report with
    // NullPointerException.
    TrackEventReporter tracker = owner.trackerV2;
    HashMap map = new HashMap();
    map.put("event_name", "enter_video_create_page");
    map.put("pre_request_id", preRequestId);
    map.put("creation_id", creationId);
    map.put("current_page", currentPage);
    map.put("pre_page", prePage);
    map.put("business_id", businessId);
    map.put("tracker_version", "2.0");
    Objects.requireNonNull(tracker);
    JsonObject object = new JsonObject();
    object.addProperty("event_name", "enter_video_create_page");
    JsonObject params = new JsonObject();
    // The String casts hold because only strings were put under these keys. A key that does not
    // match returns null and becomes JSON null.
    params.addProperty("pre_request_id", (String) map.get("pre_request_id"));
    params.addProperty("creation_id", (String) map.get("creation_id"));
    object.add("params", params);
    JsonObject position = new JsonObject();
    position.addProperty("current_page", (String) map.get("current_page"));
    position.addProperty("pre_page", (String) map.get("pre_page"));
    object.add("position", position);
    JsonObject meta = new JsonObject();
    meta.addProperty("business_id", (String) map.get("business_id"));
    object.add("meta", meta);
    // The version is read from the map like every other field.
    object.addProperty("tracker_version", (String) map.get("tracker_version"));
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setOperation("view");
    entity.setTarget_type("enter_video_create_page");
    entity.setPage_type("video");
    TrackHelper.send(object, entity);
  }
}
