/*
 * Returns one field of the app's setting config for the "ccmsConfig" key. The request is JSON
 * naming a "field". The config is converted to a JSON tree and reused until the store hands back a
 * different instance. From that field's object it returns the "AR" entry if present, otherwise
 * "default", as {"value": ...}, or an empty object when neither exists.
 */
package com.dalveren.app.react.modules.app.data;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dalveren.addon.databridge.impl.DataBridgeReader;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.setting.SettingConfig;
import com.dalveren.app.web.WebRegister;

public class CcmsConfigBridge  implements DataBridgeReader {
  public final SettingConfigStore settingConfigStore;
  public JsonObject cachedConfig;
  public SettingConfig cachedSettingConfig;

  public CcmsConfigBridge(SettingConfigStore settingConfigStore) {
    this.settingConfigStore = settingConfigStore;
  }

  @Override
  public JsonObject readJson(String fieldList) {
    Object requst = WebRegister.GSON.fromJson(fieldList, JsonObject.class);
    // A request without "field" makes get return null, so getAsString throws.
    String field = ((JsonObject) com.google.gson.internal.Primitives.wrap(JsonObject.class).cast(requst)).get("field").getAsString();

    // Compares by reference, so the tree is rebuilt only when getConfig returns a different object
    // than last time.
    if (settingConfigStore.getConfig() != cachedSettingConfig) {
      cachedSettingConfig = settingConfigStore.getConfig();
      cachedConfig = WebRegister.GSON.toJsonTree(cachedSettingConfig, SettingConfig.class).getAsJsonObject();
    }

    // Null when the field is absent; a field that exists but is not an object makes this cast
    // throw.
    JsonObject object = cachedConfig.getAsJsonObject(field);

    JsonElement config = null;
    if (object != null) { // has configuration
      if (object.has("AR")) {
        config = object.get("AR");
      } else if (object.has("default")) {
        config = object.get("default");
      }
    }

    JsonObject json = new JsonObject();
    if (config != null) {
      json.add("value", config);
    }
    return json;
  }

  @Override
  public boolean hasKey(String key) {
    return "ccmsConfig".equals(key);
  }
}
