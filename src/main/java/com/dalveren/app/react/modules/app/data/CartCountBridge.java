/*
 * Answers the "cartCount" key with {"count": n} from the cart store and ignores its parameter. The
 * count is read twice, and only the second read is returned.
 */
package com.dalveren.app.react.modules.app.data;

import com.google.gson.JsonObject;
import com.dalveren.addon.databridge.impl.DataBridgeReader;
import com.dalveren.app.data.store.CartStore;

public class CartCountBridge implements DataBridgeReader {
  public CartStore cartStore;

  public CartCountBridge(CartStore cartStore) {
    this.cartStore = cartStore;
  }

  @Override
  public JsonObject readJson(String param) {
    cartStore.getCount();
    JsonObject jsonObject = new JsonObject();
    jsonObject.addProperty("count", cartStore.getCount());
    return jsonObject;
  }

  @Override
  public boolean hasKey(String key) {
    return "cartCount".equals(key);
  }
}
