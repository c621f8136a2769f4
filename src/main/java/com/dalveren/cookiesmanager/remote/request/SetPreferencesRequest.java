package com.dalveren.cookiesmanager.remote.request;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

/** Body of the set-preferences call: the status of each cookie category. */
public final class SetPreferencesRequest {

  @SerializedName("version")
  public int appId;

  @SerializedName("preferences")
  public List<CookiePreference> preferences = Collections.emptyList();

  public static final class CookiePreference {

    @SerializedName("category")
    public final int category;

    /** 1 enabled, 0 disabled. */
    @SerializedName("status")
    public final int status;

    public CookiePreference(int category, int status) {
      this.category = category;
      this.status = status;
    }
  }
}
