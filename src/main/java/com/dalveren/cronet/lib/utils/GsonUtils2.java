package com.dalveren.cronet.lib.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Json utils
 */
public class GsonUtils2 {
    /**
     * Built once when the class is initialized and shared by all callers.
     */
    public final static Gson GSON;

    static {
        GsonBuilder builder = new GsonBuilder();
        builder.setLenient();
        GSON = builder.create();
    }
}
