/*
 * Exposes a tracker to React Native JavaScript as a native module and forwards single events,
 * batches and performance events to the injected TrackerV2. A batch arrives as one JSON array
 * string and is split into one trackAction call per element.
 */
package com.dalveren.react.sdk.bridge.modules.app.tracking.v2;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver;
import com.dalveren.addon.common.JsonUtils;

@ReactModule(name = TrackerModuleV2.NAME)
public class TrackerModuleV2 extends ReactContextBaseJavaModule {

  /**
   * JavaScript finds the module under this name, which the annotation and getName both use.
   */
  public static final String NAME = "GAShopeeBITrackerV2";
  private final TrackerV2 mTrackerV2;

  public TrackerModuleV2(ReactApplicationContext reactContext,
      TrackerV2 tracker) {
    super(reactContext);
    mTrackerV2 = tracker;
  }

  @Override
  public String getName() {
    return NAME;
  }

  @ReactMethod
  public void trackAction(String json) {
    mTrackerV2.trackAction(json);
  }

  @ReactMethod
  public void trackActions(String json) {
    // Any parse failure, such as input that is not a JSON array, is swallowed, so a bad batch
    // tracks nothing and reports nothing back.
    try {
      Object array = JsonUtils.gson.fromJson(json, JsonArray.class);
      // wrap returns a non-primitive class unchanged, so this is a plain checked cast to
      // JsonArray.
      JsonArray events = com.google.gson.internal.Primitives.wrap(JsonArray.class)
          .cast(array);
      // Gson yields null for null or empty input, so both cases and an empty array are skipped.
      if (events != null && events.size() != 0) {
        for (JsonElement element : events) {
          // Each element is serialised back to a string so trackAction gets the same form as a
          // single event; for example '[{"a":1},{"b":2}]' becomes two calls, with '{"a":1}' and
          // then '{"b":2}'.
          mTrackerV2.trackAction(JsonUtils.gson.toJson(element));
        }
      }
    } catch (Exception ignored) {

    }
  }

  @ReactMethod
  public void trackPerformanceEvent(String json, Promise promise) {
    // Wraps the React promise so the tracker can settle it with a JsonObject.
    PromiseResolver<JsonObject> resolver = new PromiseResolver<>(promise);
    mTrackerV2.trackPerformanceEvent(json, resolver);
  }
}
