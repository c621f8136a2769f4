/*
 * Wraps the viewed_objects JSON array as a list of raw Gson JsonObjects.
 */
package com.dalveren.commonbase.tracking.model;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class TrackingViewedObjects {

  @SerializedName("viewed_objects")
  private List<JsonObject> viewedObjects;
}
