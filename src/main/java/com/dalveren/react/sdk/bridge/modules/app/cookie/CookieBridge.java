/*
 * Declares setting a cookie value for a URL and reading cookies for a URL, each reporting its
 * result through a PromiseResolver rather than a return value.
 */
package com.dalveren.react.sdk.bridge.modules.app.cookie;

import com.google.gson.JsonObject;
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver;
import com.dalveren.react.sdk.bridge.protocol.SimpleResponse;

public interface CookieBridge {
  void setCookie(String cookieValue, String url, PromiseResolver<SimpleResponse> resolver);

  void getCookie(String url, PromiseResolver<JsonObject> resolver);
}
