/*
 * Serves attribution data through the data bridge and claims only the key
 * "appsFlyerAttributionData". Reads return {"data": s}, where s is the stored "attributionData"
 * string, or an empty string if none is stored, whatever key is passed. Writes save the given text
 * first and then parse it as a JSON object, so text that fails to parse is saved before the parse
 * throws.
 */
package com.dalveren.app.react.modules.app.data;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dalveren.addon.databridge.impl.DataBridgeReader;
import com.dalveren.addon.databridge.impl.DataBridgeStore;
import com.dalveren.app.application.MainApplication;

public class AppsFlyerAttributionBridge implements DataBridgeReader, DataBridgeStore {

  public AttributionDataStore attributionStore = MainApplication.get().appComponent.attributionDataStore();

  @Override
  public JsonObject readJson(String key) {
    JsonObject jsonObject = new JsonObject();
    AttributionDataStore store = attributionStore;
    String data;
    synchronized (store) {
      data = store.preferences.getString("attributionData", "");
    }
    jsonObject.addProperty("data", data);
    return jsonObject;
  }

  @Override
  public boolean hasKey(String key) {
    return "appsFlyerAttributionData".equals(key);
  }

  @Override
  public JsonObject getJson(String value) {
    attributionStore.saveAttributionData(value);
    return JsonParser.parseString(value).getAsJsonObject();
  }
}
