/*
 * Kotlin two-argument callback that reports a failed DFM install to the web page as an error reply
 * to the requesting message.
 */
package com.dalveren.web.sdk.bridge.internal;

import android.app.Activity;

import com.google.gson.JsonObject;

import java.util.Objects;

import kotlin.jvm.functions.Function2;

public final class InstallErrorCallback implements Function2 {

  public final BridgeJson bridge;
  public final BridgeMessage message;

  @Override
  public final Object invoke(Object obj, Object obj2) {
    BridgeJson bridgeJson = this.bridge;
    BridgeMessage bridgeMessage = this.message;
    Activity activity = (Activity) obj;
    Integer num = (Integer) obj2;
    Objects.requireNonNull(bridgeJson);
    // Both the activity and the string resource id are needed to load localized text; otherwise a
    // fixed fallback message is used.
    String string =
        activity != null && num != null ? activity.getString(num.intValue())
            : "Failed to download/install DFM";
    // The reply is skipped once hostRef's referent is gone; -99 in the error field marks this
    // failure.
    if (bridgeJson.hostRef.get() != null) {
      JsonObject jsonObject = new JsonObject();
      jsonObject.addProperty("error", -99);
      jsonObject.addProperty("errorMessage", string);
      bridgeJson.emitter.respond(bridgeMessage.getCallbackId(), jsonObject);
    }
    return null;
  }

  public InstallErrorCallback(BridgeJson bridgeJson,
      BridgeMessage bridgeMessage) {
    this.bridge = bridgeJson;
    this.message = bridgeMessage;
  }
}
