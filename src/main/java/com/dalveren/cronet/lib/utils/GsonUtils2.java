package com.dalveren.cronet.lib.utils;

import com.google.gson.k;
import com.google.gson.l;

/**
 * Json utils
 */
public class GsonUtils2 {
    /**
     * Built once when the class is initialized and shared by all callers.
     */
    public final static k GSON;

    static {
        l builder = new l();
        builder.m = true;
        GSON = builder.a();
    }
}
