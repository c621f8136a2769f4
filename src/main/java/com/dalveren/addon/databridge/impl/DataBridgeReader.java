/*
 * Reads a stored JSON object by key and reports whether a key exists.
 */
package com.dalveren.addon.databridge.impl;

import com.google.gson.JsonObject;

public interface DataBridgeReader {
  public JsonObject readJson(String key);

  public boolean hasKey(String key);
}
