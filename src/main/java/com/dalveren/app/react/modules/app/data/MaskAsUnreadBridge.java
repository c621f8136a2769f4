/*
 * Handles the "maskAsUnread" store key. The request JSON names a tabType, and the bridge returns
 * the unread order ids stored for that tab, then clears them so later reads find none. Ids are
 * looked up under OrderKey(0, tabType). The clear writes an empty list, serialized by the store,
 * straight into the store's underlying data store under that key's string. The response is built
 * from the list read before clearing, so a caller receives those ids only once.
 */
package com.dalveren.app.react.modules.app.data;

import com.google.gson.JsonObject;
import com.dalveren.addon.databridge.impl.DataBridgeStore;
import com.dalveren.app.data.store.OrderNotiStore;
import com.dalveren.app.data.viewmodel.OrderKey;
import com.dalveren.app.react.modules.app.appmanager.AppUtils;
import com.dalveren.app.react.protocol.UnreadPurchasesResponse;
import com.dalveren.app.web.WebRegister;
import com.dalveren.core.datastore.DataStore;
import com.dalveren.core.datastore.DataStoreValue;

import java.util.Collections;
import java.util.List;

public class MaskAsUnreadBridge implements DataBridgeStore {
  public OrderNotiStore purchaseStore;

  public MaskAsUnreadBridge(OrderNotiStore purchaseStore) {
    this.purchaseStore = purchaseStore;
  }

  @Override
  public boolean hasKey(String key) {
    return "maskAsUnread".equals(key);
  }

  @Override
  public JsonObject getJson(String value) {
    Object requst = WebRegister.GSON.fromJson(value, JsonObject.class);
    // A request without "tabType" makes get return null, so getAsInt throws.
    int tabType = ((JsonObject) com.google.gson.internal.Primitives.wrap(JsonObject.class).cast(requst)).get("tabType").getAsInt();
    List<Long> list = this.purchaseStore.getIdList(new OrderKey(0, tabType));
    // The write is skipped when there is nothing to clear.
    if (!AppUtils.isListEmpty(list)) {
      // Clear the stored unread ids for this tab
      OrderNotiStore store = this.purchaseStore;
      OrderKey orderKey = new OrderKey(0, tabType);
      List<Long> emptyList = Collections.emptyList();
      DataStore mDataStore = store.mDataStore;
      String storeKey = orderKey.getKey();
      String serialized = store.toJson(emptyList);
      mDataStore.put(storeKey, new DataStoreValue<>(serialized));
    }
    return new UnreadPurchasesResponse(list).toJsonObject();
  }
}
