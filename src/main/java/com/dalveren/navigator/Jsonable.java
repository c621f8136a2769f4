package com.dalveren.navigator;

import com.google.gson.JsonObject;

/**
 * Jsonable model class: the add-ons' Jsonable, so bridge responses take it as their data.
 */
public abstract class Jsonable extends com.dalveren.addon.common.Jsonable {

    /**
     * Create object from json object string.
     *
     * @param json  Json object string.
     * @param clazz object class type.
     * @param <T>   type.
     * @return object.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        // Both overloads use the shared JsonConfig.gson; exceptions from malformed JSON are not
        // caught here.
        Object object = JsonConfig.gson.fromJson(json, clazz);
        return com.google.gson.internal.Primitives.wrap(clazz).cast(object);
    }

    /**
     * Create object from {@link JsonObject}.
     *
     * @param jsonObject {@link JsonObject}.
     * @param clazz      object class type.
     * @param <T>        type.
     * @return object.
     */
    public static <T> T fromJson(JsonObject jsonObject, Class<T> clazz) {
        Object object = JsonConfig.gson.fromJson(jsonObject, clazz);
        return com.google.gson.internal.Primitives.wrap(clazz).cast(object);
    }

    /**
     * Convert to object json string.
     *
     * @return Json string.
     */
    public String toJson() {
        // Uses the same shared Gson as fromJson, so its settings apply to both directions.
        return JsonConfig.gson.toJson(this);
    }

    /**
     * Convert to JsonObject.
     *
     * @return JsonObject.
     */
    public JsonObject toJsonObject() {
        return JsonConfig.gson.toJsonTree(this)
                .getAsJsonObject();
    }
}
