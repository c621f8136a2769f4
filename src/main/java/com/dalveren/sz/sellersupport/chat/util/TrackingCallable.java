/*
 * Adapts one tracking event to a Callable so it can run on a background executor: call forwards
 * the stored entity, JSON payload and usage id to TrackingEventHelper.logTrackingEvent and always
 * returns null.
 */
package com.dalveren.sz.sellersupport.chat.util;

import com.google.gson.JsonObject;
import com.dalveren.sz.sellersupport.chat.data.entity.TrackingEventEntity;

import java.util.concurrent.Callable;

public final class TrackingCallable implements Callable {

  public final TrackingEventEntity entity;
  public final JsonObject object;
  public final int usageId;

  public TrackingCallable(TrackingEventEntity entity, JsonObject object, int usageId) {
    this.entity = entity;
    this.object = object;
    this.usageId = usageId;
  }

  @Override
  public final Object call() throws Exception {
    TrackingEventHelper.logTrackingEvent(entity, object, usageId);
    return null;
  }
}
