package com.dalveren.sdk.util;

import com.google.gson.Gson;

/**
 * The SDK's shared Gson.
 */
public final class GsonUtil {
    public static final Gson GSON = new Gson();
    public static final Gson gson = GSON;

    private GsonUtil() {
    }
}
