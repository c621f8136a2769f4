/*
 * Location result with status, coordinates and error code, serialized by Gson. The five-argument
 * constructor lets a bit mask reset chosen fields to zero.
 */
package com.dalveren.addon.location.proto;

import com.google.gson.annotations.SerializedName;
import com.dalveren.addon.common.Jsonable;

public final class LocationResponse extends Jsonable {

  @SerializedName("status")
  private final int status;

  @SerializedName("latitude")
  private final double latitude;

  @SerializedName("longitude")
  private final double longitude;

  @SerializedName("error")
  private final int error;

  public LocationResponse() {
    // Mask 15 sets all four bits, so every field is zero.
    this(0, 0, 0, 0, 15);
  }

  // Each set bit in mask replaces the matching argument with its default value.
  public LocationResponse(int status, double latitude, double longitude, int error, int mask) {
    // Example: mask 5 (bits 1 and 4) zeroes status and longitude and keeps latitude and error.
    status = (mask & 1) != 0 ? 0 : status;
    latitude = (mask & 2) != 0 ? 0.0d : latitude;
    longitude = (mask & 4) == 0 ? longitude : 0.0d;
    error = (mask & 8) != 0 ? 0 : error;
    this.status = status;
    this.latitude = latitude;
    this.longitude = longitude;
    this.error = error;
  }
}
