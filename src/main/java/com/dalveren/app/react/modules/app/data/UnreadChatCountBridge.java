/*
 * Answers the "unreadChatCount" key with {"count": n} and ignores the key argument. The count is
 * read from the chat badge store given at construction on every call, so it reflects that store's
 * value at the moment of the read.
 */
package com.dalveren.app.react.modules.app.data;

import com.google.gson.JsonObject;
import com.dalveren.addon.databridge.impl.DataBridgeReader;
import com.dalveren.app.data.store.ChatBadgeStore;

public class UnreadChatCountBridge implements DataBridgeReader {

  public ChatBadgeStore chatBadgeStore;

  public UnreadChatCountBridge(ChatBadgeStore chatBadgeStore) {
    this.chatBadgeStore = chatBadgeStore;
  }

  @Override
  public JsonObject readJson(String key) {
    int unreadCount = this.chatBadgeStore.getUnreadCount();

    JsonObject jsonObject = new JsonObject();
    jsonObject.addProperty("count", unreadCount);
    return jsonObject;
  }

  @Override
  public boolean hasKey(String key) {
    return "unreadChatCount".equals(key);
  }
}
