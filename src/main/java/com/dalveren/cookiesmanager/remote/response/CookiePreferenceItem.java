/*
 * Models one cookie preference, with category, status and update_time from JSON; boxed types let
 * each getter return null when Gson finds no value for that key.
 */
package com.dalveren.cookiesmanager.remote.response;

import com.google.gson.annotations.SerializedName;

public final class CookiePreferenceItem {
  @SerializedName("category")
  private Integer category;

  @SerializedName("status")
  private Integer status;

  @SerializedName("update_time")
  private Long updateTime;

  public final Integer getCategory() {
    return this.category;
  }

  public final Integer getStatus() {
    return this.status;
  }

  public final Long getUpdateTime() {
    return this.updateTime;
  }
}
