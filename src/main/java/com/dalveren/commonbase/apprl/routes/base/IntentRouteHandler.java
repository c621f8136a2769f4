/*
 * Declares routing that uses a supplied Intent: it takes an Activity, a parsed route, JSON data
 * and two flags, and returns nothing, while isAvailable returns a boolean.
 */
package com.dalveren.commonbase.apprl.routes.base;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.dalveren.navigator.routing.ParsedRoute;

public interface IntentRouteHandler {
  boolean isAvailable();

  void routeWithIntent(
      Activity activity,
      ParsedRoute route,
      JsonObject data,
      boolean hasHistoryStack,
      boolean checkLogin,
      Intent intent);
}
