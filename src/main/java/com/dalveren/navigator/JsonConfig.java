/*
 * Shared Gson, JsonParser and empty-object JSON text; all are public, static and reassignable.
 */
package com.dalveren.navigator;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

/**
 * Json config
 */
public class JsonConfig {

    public static Gson gson = new Gson();
    public static JsonParser parser = new JsonParser();
    public static String emptyJson = "{}";

}
