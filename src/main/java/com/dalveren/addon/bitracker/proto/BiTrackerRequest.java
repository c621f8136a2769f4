/*
 * Gson-mapped wrapper around a raw JSON object read from the "payload" key.
 */
package com.dalveren.addon.bitracker.proto;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public final class BiTrackerRequest {

  /**
   * There is no setter or constructor, so only deserialization fills this field.
   */
  @SerializedName("payload")
  private JsonObject payload;

  public final JsonObject getPayload() {
    return payload;
  }
}
