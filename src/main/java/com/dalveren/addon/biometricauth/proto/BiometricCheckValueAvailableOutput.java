/*
 * Gson-serializable result carrying a single integer status under the JSON key "status", with
 * value equality.
 */
package com.dalveren.addon.biometricauth.proto;

import com.google.gson.annotations.SerializedName;
import com.dalveren.addon.common.Jsonable;

public final class BiometricCheckValueAvailableOutput extends Jsonable {

  @SerializedName("status")
  private final int status;

  public BiometricCheckValueAvailableOutput(int status) {
    this.status = status;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof BiometricCheckValueAvailableOutput)) {
      return false;
    }
    BiometricCheckValueAvailableOutput that = (BiometricCheckValueAvailableOutput) o;
    // Equality depends only on status, so two outputs with the same status are interchangeable.
    return status == that.status;
  }

  @Override
  public int hashCode() {
    // Using status directly as the hash keeps equal objects on equal hash codes.
    return status;
  }

  @Override
  public String toString() {
    return "BiometricCheckValueAvailableOutput(status=" + status + ")";
  }
}
