/*
 * Looks up a JSON object by key and checks whether a key is present.
 */
package com.dalveren.addon.databridge.impl;

import com.google.gson.JsonObject;

public interface DataBridgeStore {
  JsonObject getJson(String key);

  boolean hasKey(String key);
}
