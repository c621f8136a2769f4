package com.dalveren.addon.common;

import com.google.gson.JsonObject;

/**
 * Base for types that turn into JSON and back through the shared JsonUtils.gson instance.
 */
public abstract class Jsonable {

  public String toJson() {
    return JsonUtils.gson.l(this);
  }

  public JsonObject toJsonObject() {
    return JsonUtils.gson.p(this).e();
  }

  /**
   * The result is cast to classOfT before it is returned.
   */
  static public <T> T fromJson(String json, Class<T> classOfT) {
    return com.google.android.material.a.M(classOfT).cast(JsonUtils.gson.f(json, classOfT));
  }

  static public <T> T fromJson(JsonObject jsonObject, Class<T> classOfT) {
    return com.google.android.material.a.M(classOfT).cast(JsonUtils.gson.c(jsonObject, classOfT));
  }

}
