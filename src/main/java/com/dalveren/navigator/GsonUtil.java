package com.dalveren.navigator;

import com.google.gson.Gson;

/**
 * The Gson instance shared by the routes and bridges.
 */
public final class GsonUtil {
    public static final Gson GSON = JsonConfig.gson;

    private GsonUtil() {
    }
}
