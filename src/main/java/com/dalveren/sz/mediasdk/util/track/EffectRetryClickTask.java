/*
 * Sends an effect_retry_click event, labelled as a click on page type video, through
 * TrackHelper.send. invoke stages its fields in a raw HashMap keyed by JSON name and reads them
 * back to fill params with the creation id, position with the current and previous page, and meta
 * with the business id. event_name and tracker_version "2.0" are added at the top level.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.util.track.trackv2.TrackEventReporter;

import java.util.HashMap;
import java.util.Objects;

public class EffectRetryClickTask implements MediaTrackReporter.TrackAction {
  public final MediaTrackReporter owner;

  public final String businessId;

  public final String currentPage;

  public final String prePage;

  public final String creationId;

  public EffectRetryClickTask(
      MediaTrackReporter owner,
      String businessId,
      String currentPage,
      String prePage,
      String creationId) {
    this.owner = owner;
    this.businessId = businessId;
    this.currentPage = currentPage;
    this.prePage = prePage;
    this.creationId = creationId;
  }

  @Override
  public void invoke() {
    // Only null-checked below: a null trackerV2 throws NullPointerException and nothing is sent.
    TrackEventReporter tracker = owner.trackerV2;
    HashMap map = new HashMap();
    map.put("event_name", "effect_retry_click");
    map.put("creation_id", creationId);
    map.put("current_page", currentPage);
    map.put("pre_page", prePage);
    map.put("business_id", businessId);
    map.put("tracker_version", "2.0");
    Objects.requireNonNull(tracker);
    JsonObject object = new JsonObject();
    object.addProperty("event_name", "effect_retry_click");
    JsonObject params = new JsonObject();
    // The value is read back by the same key it was stored under. A key typo yields null, which
    // Gson writes as JSON null, not an error.
    params.addProperty("creation_id", (String) map.get("creation_id"));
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
    entity.setOperation("click");
    entity.setTarget_type("effect_retry_click");
    entity.setPage_type("video");
    TrackHelper.send(object, entity);
  }
}
