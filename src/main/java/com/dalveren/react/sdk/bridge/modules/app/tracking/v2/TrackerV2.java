package com.dalveren.react.sdk.bridge.modules.app.tracking.v2;

import com.google.gson.JsonObject;
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver;

/**
 * The tracker behind the page's BI tracker module: one action given as its JSON, and a performance
 * event whose result goes back to the page through the resolver.
 */
public interface TrackerV2 {
  void trackAction(String json);

  void trackPerformanceEvent(String json, PromiseResolver<JsonObject> resolver);
}
