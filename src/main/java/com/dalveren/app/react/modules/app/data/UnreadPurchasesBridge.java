/*
 * Answers the "unreadPurchases" key with the unread order ids for one tab and leaves them in
 * place. MaskAsUnreadBridge reads the same OrderKey and then clears it. The parameter is JSON
 * carrying an integer tabType, looked up under OrderKey(0, tabType).
 */
package com.dalveren.app.react.modules.app.data;

import com.google.gson.JsonObject;
import com.dalveren.addon.databridge.impl.DataBridgeReader;
import com.dalveren.app.data.store.OrderNotiStore;
import com.dalveren.app.data.viewmodel.OrderKey;
import com.dalveren.app.react.protocol.UnreadPurchasesResponse;
import com.dalveren.app.web.WebRegister;

import java.util.List;

public class UnreadPurchasesBridge implements DataBridgeReader {
  public OrderNotiStore purchaseStore;

  public UnreadPurchasesBridge(OrderNotiStore purchaseStore) {
    this.purchaseStore = purchaseStore;
  }

  @Override
  public JsonObject readJson(String param) {
    Object requst = WebRegister.GSON.fromJson(param, JsonObject.class);
    // A parameter without "tabType" makes get return null, so getAsInt throws.
    int tabType = ((JsonObject) com.google.gson.internal.Primitives.wrap(JsonObject.class).cast(requst)).get("tabType").getAsInt();
    List<Long> list = this.purchaseStore.getIdList(new OrderKey(0, tabType));
    return new UnreadPurchasesResponse(list).toJsonObject();
  }

  @Override
  public boolean hasKey(String key) {
    return "unreadPurchases".equals(key);
  }
}
