/*
 * Models a tracking history entry with two strings and two flags; with no accessors, Gson fills
 * the private fields from keys such as history_id.
 */
package com.dalveren.commonbase.tracking.model;

import com.google.gson.annotations.SerializedName;

public final class TrackingHistory {

  @SerializedName("history_id")
  private String historyId;

  @SerializedName("marketing_token")
  private String marketingToken;

  @SerializedName("is_initial")
  private boolean isInitial;

  @SerializedName("is_back")
  private boolean isBack;
}
