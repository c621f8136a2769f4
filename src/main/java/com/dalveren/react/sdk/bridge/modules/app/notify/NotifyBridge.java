/*
 * Declares posting a named notification with accompanying JSON data and no result.
 */
package com.dalveren.react.sdk.bridge.modules.app.notify;

import com.google.gson.JsonObject;

public interface NotifyBridge {
  void postNotification(String name, JsonObject accompanyData);
}
