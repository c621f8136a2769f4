package com.dalveren.cookiesmanager.remote.request;

import com.google.gson.annotations.SerializedName;

/** Body of the accept-all and reject-all calls. */
public final class CookieConsentRequest {

  @SerializedName("version")
  public int version;

  public CookieConsentRequest(int version) {
    this.version = version;
  }
}
