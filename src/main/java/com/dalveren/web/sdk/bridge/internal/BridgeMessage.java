/*
 * Models one bridge message with handler name, callback id and JSON payload; events are built by
 * forEvent, and toString serializes the whole object with BridgeJson's Gson.
 */
package com.dalveren.web.sdk.bridge.internal;

import com.google.gson.JsonElement;

public class BridgeMessage {

  private String handlerName;

  private String callbackId;

  private JsonElement data;

  /**
   * Event messages carry no callback id; null data leaves the data field null.
   */
  public static BridgeMessage forEvent(String handleName, Object data) {
    BridgeMessage bridgeMessage = new BridgeMessage();
    bridgeMessage.handlerName = handleName;
    if (data != null) {
      bridgeMessage.data = BridgeJson.gson.toJsonTree(data);
    }
    return bridgeMessage;
  }

  public String getCallbackId() {
    return callbackId;
  }

  public JsonElement getData() {
    return data;
  }

  public String getHandlerName() {
    return handlerName;
  }

  @Override
  public String toString() {
    return BridgeJson.gson.toJson(this);
  }
}
