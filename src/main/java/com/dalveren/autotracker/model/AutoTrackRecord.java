/*
 * Gson fills the private info, usage_id and timestamp fields from JSON; getters expose only info
 * and timestamp.
 */
package com.dalveren.autotracker.model;

import com.google.gson.annotations.SerializedName;

public class AutoTrackRecord {

  public AutoTrackInfo getInfo() {
    return info;
  }

  public long getTimestamp() {
    return timestamp;
  }

  @SerializedName("info")
  private AutoTrackInfo info;

  @SerializedName("usage_id")
  private int usageId;

  @SerializedName("timestamp")
  private long timestamp;
}
