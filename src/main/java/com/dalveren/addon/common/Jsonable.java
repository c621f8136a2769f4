/*
 * Gives subclasses conversion to a JSON string or a JsonObject through the shared JsonUtils.gson
 * instance, plus static helpers that read either form back into a given class.
 */
package com.dalveren.addon.common;

import com.google.gson.JsonObject;

public abstract class Jsonable {

  public String toJson() {
    return JsonUtils.gson.toJson(this);
  }

  public JsonObject toJsonObject() {
    return JsonUtils.gson.toJsonTree(this).getAsJsonObject();
  }

  static public <T> T fromJson(String json, Class<T> classOfT) {
    // Primitives.wrap lets a primitive class such as int.class cast through its boxed type.
    return com.google.gson.internal.Primitives.wrap(classOfT).cast(JsonUtils.gson.fromJson(json, classOfT));
  }

  static public <T> T fromJson(JsonObject jsonObject, Class<T> classOfT) {
    return com.google.gson.internal.Primitives.wrap(classOfT).cast(JsonUtils.gson.fromJson(jsonObject, classOfT));
  }

}
