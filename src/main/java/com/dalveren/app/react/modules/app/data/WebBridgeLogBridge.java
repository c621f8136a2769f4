/*
 * Answers the "webBridgeLog" key with {"logs": ...}, holding the logger's handlerNames converted
 * to a JSON tree by Gson on each read.
 */
package com.dalveren.app.react.modules.app.data;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.dalveren.addon.databridge.impl.DataBridgeReader;
import com.dalveren.app.util.logs.WebBridgeLogger;
import com.dalveren.app.web.WebRegister;

public class WebBridgeLogBridge implements DataBridgeReader {

  @Override
  public JsonObject readJson(String param) {
    JsonObject jsonObject = new JsonObject();
    JsonElement jsonElement = WebRegister.GSON.toJsonTree(WebBridgeLogger.handlerNames);
    // Ensures "logs" is always present, holding JSON null rather than being left out.
    if (jsonElement == null) {
      jsonElement = JsonNull.INSTANCE;
    }
    jsonObject.add("logs", jsonElement);
    return jsonObject;
  }

  @Override
  public boolean hasKey(String key) {
    return "webBridgeLog".equals(key);
  }
}
