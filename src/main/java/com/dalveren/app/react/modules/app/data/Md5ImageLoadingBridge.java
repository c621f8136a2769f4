/*
 * Answers the "isMD5ImageLoadingSupported" key with that same property set to true on every read,
 * whatever argument is passed.
 */
package com.dalveren.app.react.modules.app.data;

import com.google.gson.JsonObject;
import com.dalveren.addon.databridge.impl.DataBridgeReader;

public class Md5ImageLoadingBridge implements DataBridgeReader {

  @Override
  public JsonObject readJson(String key) {
    JsonObject jsonObject = new JsonObject();
    boolean supported = true;
    jsonObject.addProperty("isMD5ImageLoadingSupported", supported);
    return jsonObject;
  }

  @Override
  public boolean hasKey(String key) {
    return "isMD5ImageLoadingSupported".equals(key);
  }
}
