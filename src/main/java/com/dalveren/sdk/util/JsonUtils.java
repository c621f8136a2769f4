package com.dalveren.sdk.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

/**
 * JSON to objects with the SDK's shared Gson.
 */
public final class JsonUtils {
    public static final Gson GSON = GsonUtil.GSON;
    public static final Gson parser = GsonUtil.GSON;

    private JsonUtils() {
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    public static <T> T fromJson(JsonElement json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    public static <T> T jsonToMessage(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
