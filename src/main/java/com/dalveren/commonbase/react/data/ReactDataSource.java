/*
 * Reads JSON for the given app name as a Gson JsonElement.
 */
package com.dalveren.commonbase.react.data;

import com.google.gson.JsonElement;

public interface ReactDataSource {
  JsonElement readJson(String appname);
}
