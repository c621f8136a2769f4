/*
 * Declares routing from an Activity with a parsed route, JSON data and two flags, returning a
 * boolean.
 */
package com.dalveren.commonbase.apprl.routes.base;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.dalveren.navigator.routing.ParsedRoute;

public interface RouteHandler {
  boolean isAvailable();

  boolean route(
      Activity activity,
      ParsedRoute route,
      JsonObject data,
      boolean hasHistoryStack,
      boolean checkLogin);
}
