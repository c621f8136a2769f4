package com.dalveren.sdk.bean;

import com.dalveren.sdk.util.GsonUtil;

/**
 * A request or response body that turns into JSON and back with the SDK's Gson.
 */
public class BaseParams {

    public String toJson() {
        return GsonUtil.GSON.toJson(this);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GsonUtil.GSON.fromJson(json, type);
    }
}
