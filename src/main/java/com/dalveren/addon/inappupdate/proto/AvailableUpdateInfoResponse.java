/*
 * Immutable result telling whether an app update is available, its update type code and whether
 * in-app updating is supported. It extends Jsonable, and Gson's SerializedName sets the JSON keys.
 * Two instances compare equal when all three fields match.
 */
package com.dalveren.addon.inappupdate.proto;

import com.google.gson.annotations.SerializedName;
import com.dalveren.addon.common.Jsonable;

public final class AvailableUpdateInfoResponse extends Jsonable {

  @SerializedName("updateType")
  private final int updateType;

  @SerializedName("updateAvailable")
  private final boolean updateAvailable;

  @SerializedName("inAppUpdateSupported")
  private final boolean inAppUpdateSupported;

  public AvailableUpdateInfoResponse(int updateType, boolean updateAvailable, boolean inAppUpdateSupported) {
    this.updateType = updateType;
    this.updateAvailable = updateAvailable;
    this.inAppUpdateSupported = inAppUpdateSupported;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof AvailableUpdateInfoResponse)) {
      return false;
    }
    AvailableUpdateInfoResponse other = (AvailableUpdateInfoResponse) o;
    return updateType == other.updateType && updateAvailable == other.updateAvailable
      && inAppUpdateSupported == other.inAppUpdateSupported;
  }

  @Override
  public int hashCode() {
    // Example: updateType 2, available true, supported false gives 2*31+1 = 63, then 63*31+0 =
    // 1953.
    int result = updateType;
    result = 31 * result + (updateAvailable ? 1 : 0);
    result = 31 * result + (inAppUpdateSupported ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // The text labels the second field "available", not the JSON key "updateAvailable".
    return "GetAvailableUpdateInfoResponse(" + "updateType=" + updateType + ", available="
      + updateAvailable + ", inAppUpdateSupported=" + inAppUpdateSupported + ")";
  }
}
