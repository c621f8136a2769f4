/*
 * Contract for performance requests and for tracking events, pages and errors, the last two keyed
 * by a session id.
 */
package com.dalveren.addon.bitracker;

import com.google.gson.JsonObject;
import com.dalveren.addon.bitracker.proto.PerformanceRequest;
import com.dalveren.addon.bitracker.proto.PerformanceResult;

public interface BiTrackerService {

  PerformanceResult handleRequest(PerformanceRequest request);

  void trackEvent(JsonObject json);

  void trackPage(String sessionId);

  void trackError(String sessionId);
}
