package com.dalveren.app.react.modules.app.data;

import com.google.gson.JsonObject;
import com.dalveren.addon.databridge.impl.DataBridgeReader;
import com.dalveren.app.data.store.bizchat.BizChatBadgeStore;
import com.dalveren.app.web.WebRegister;

/**
 * The unread count of one business chat conversation: param is {"bizId": 2, "convId": 123} and
 * the answer {"count": 3}.
 */
public class BizChatBadgeBridge implements DataBridgeReader {
  public final BizChatBadgeStore badgeStore;

  public BizChatBadgeBridge(BizChatBadgeStore badgeStore) {
    this.badgeStore = badgeStore;
  }

  @Override
  public JsonObject readJson(String param) {
    JsonObject request = WebRegister.GSON.fromJson(param, JsonObject.class);
    int count = badgeStore.getUnreadCount(request.get("bizId").getAsInt(), request.get("convId").getAsLong());
    JsonObject jsonObject = new JsonObject();
    jsonObject.addProperty("count", count);
    return jsonObject;
  }

  @Override
  public boolean hasKey(String key) {
    return "bizUnreadChatCount".equals(key);
  }
}
