package com.dalveren.cookiesmanager.remote.request;

import com.google.gson.annotations.SerializedName;

/** Names the app whose cookie preferences are fetched. */
public final class AppPreferencesRequest {

  @SerializedName("version")
  public int appId;
}
