/*
 * Immutable cached location fix holding longitude, latitude and a timestamp, serialized by Gson
 * under those key names. equals and hashCode both work from the doubles' bit patterns, so equal
 * objects always hash alike.
 */
package com.dalveren.addon.location.proto;

import com.google.gson.annotations.SerializedName;
import com.dalveren.addon.common.Jsonable;

public final class CachedLocationResponse extends Jsonable {

  @SerializedName("longitude")
  private final double longitude;

  @SerializedName("latitude")
  private final double latitude;

  @SerializedName("timestamp")
  private final long timestamp;

  public CachedLocationResponse(double longitude, double latitude, long timestamp) {
    this.longitude = longitude;
    this.latitude = latitude;
    this.timestamp = timestamp;
  }

  public final long getTimestamp() {
    return timestamp;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof CachedLocationResponse)) {
      return false;
    }
    CachedLocationResponse other = (CachedLocationResponse) o;
    // Double.compare treats NaN as equal to NaN and treats 0.0 and -0.0 as different, unlike ==.
    return Double.compare(longitude, other.longitude) == 0 && Double.compare(latitude, other.latitude) == 0
      && timestamp == other.timestamp;
  }

  @Override
  public int hashCode() {
    long longitudeBits = Double.doubleToLongBits(longitude);
    long latitudeBits = Double.doubleToLongBits(latitude);
    int result = (int) (longitudeBits ^ (longitudeBits >>> 32));
    result = 31 * result + (int) (latitudeBits ^ (latitudeBits >>> 32));
    // Each long is folded to an int by XOR of its high and low halves. Example: timestamp 2^32+5
    // becomes (2^32+5) ^ 1 = 2^32+4, which casts to 4.
    result = 31 * result + (int) (timestamp ^ (timestamp >>> 32));
    return result;
  }

  @Override
  public String toString() {
    return "GetCachedLocationResponse(" + "longitude=" + longitude + ", latitude=" + latitude + ", timestamp="
      + timestamp + ")";
  }
}
