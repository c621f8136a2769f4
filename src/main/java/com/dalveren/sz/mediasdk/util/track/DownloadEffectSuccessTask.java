/*
 * Sends a download_effect_success event, labelled as a click on page type video, through
 * TrackHelper.send. invoke first copies its fields into a raw HashMap under the JSON key names,
 * then reads each one back by key. From these it fills params with the creation and effect ids,
 * position with the current and previous page, and meta with the business id. event_name and
 * tracker_version "2.0" sit at the top level.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.util.track.trackv2.TrackEventReporter;

import java.util.HashMap;
import java.util.Objects;

public class DownloadEffectSuccessTask implements MediaTrackReporter.TrackAction {
  public final MediaTrackReporter owner;

  public final String businessId;

  public final String currentPage;

  public final String prePage;

  public final String creationId;

  public final String effectId;

  public DownloadEffectSuccessTask(
      MediaTrackReporter owner,
      String businessId,
      String currentPage,
      String prePage,
      String creationId,
      String effectId) {
    this.owner = owner;
    this.businessId = businessId;
    this.currentPage = currentPage;
    this.prePage = prePage;
    this.creationId = creationId;
    this.effectId = effectId;
  }

  @Override
  public void invoke() {
    // Only null-checked below: a missing trackerV2 throws NullPointerException before any JSON is
    // built.
    TrackEventReporter tracker = owner.trackerV2;
    HashMap map = new HashMap();
    map.put("event_name", "download_effect_success");
    map.put("creation_id", creationId);
    map.put("effect_id", effectId);
    map.put("current_page", currentPage);
    map.put("pre_page", prePage);
    map.put("business_id", businessId);
    map.put("tracker_version", "2.0");
    Objects.requireNonNull(tracker);
    JsonObject object = new JsonObject();
    object.addProperty("event_name", "download_effect_success");
    JsonObject params = new JsonObject();
    // Each value is read back by key with a String cast, so the key must match the one put above.
    // A mismatched key returns null, which Gson writes as JSON null.
    params.addProperty("creation_id", (String) map.get("creation_id"));
    params.addProperty("effect_id", (String) map.get("effect_id"));
    object.add("params", params);
    JsonObject position = new JsonObject();
    position.addProperty("current_page", (String) map.get("current_page"));
    position.addProperty("pre_page", (String) map.get("pre_page"));
    object.add("position", position);
    JsonObject meta = new JsonObject();
    meta.addProperty("business_id", (String) map.get("business_id"));
    object.add("meta", meta);
    // The version string is taken from the map, not repeated as a literal.
    object.addProperty("tracker_version", (String) map.get("tracker_version"));
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setOperation("click");
    entity.setTarget_type("download_effect_success");
    entity.setPage_type("video");
    TrackHelper.send(object, entity);
  }
}
