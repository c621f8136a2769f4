/*
 * Carries a single integer that Gson writes under the JSON key status.
 */
package com.dalveren.addon.common;

import com.google.gson.annotations.SerializedName;

public class StatusPayload {

  @SerializedName("status")
  private int status;

  public StatusPayload(int status) {
    this.status = status;
  }

}
